/*
 * Ties the app's seven DAO classes to schema version 1. The static createAllTables and
 * dropAllTables run each DAO's table statement, and the constructor registers every DAO class so
 * that newSession can build a DaoSession over the same database. OpenHelper creates all tables
 * when a database file is first made. DevOpenHelper, which GreenDaoManager uses, answers any
 * version change by dropping every table and creating it again empty. Adding an entity means
 * adding it in all three places.
 */
package beyond.com.android.whats.greendao.gen;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helper. Raising it makes DevOpenHelper.onUpgrade run,
     * which erases all stored data.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A new entity needs a line here, a matching line in dropAllTables, and a registerDaoClass
        // call; without them its table is never created or wiped, or its DAO is never set up.
        AnalysisTemplatesEntityDao.createTable(db, ifNotExists);
        ConfigureAnalysisJudgeEntityDao.createTable(db, ifNotExists);
        ConfiguresEntityDao.createTable(db, ifNotExists);
        FileDownloadDataDao.createTable(db, ifNotExists);
        HtmlErrorEntityDao.createTable(db, ifNotExists);
        TemplateEntityDao.createTable(db, ifNotExists);
        UserEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AnalysisTemplatesEntityDao.dropTable(db, ifExists);
        ConfigureAnalysisJudgeEntityDao.dropTable(db, ifExists);
        ConfiguresEntityDao.dropTable(db, ifExists);
        FileDownloadDataDao.dropTable(db, ifExists);
        HtmlErrorEntityDao.dropTable(db, ifExists);
        TemplateEntityDao.dropTable(db, ifExists);
        UserEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which both newSession overloads hand to DaoSession.
        registerDaoClass(AnalysisTemplatesEntityDao.class);
        registerDaoClass(ConfigureAnalysisJudgeEntityDao.class);
        registerDaoClass(ConfiguresEntityDao.class);
        registerDaoClass(FileDownloadDataDao.class);
        registerDaoClass(HtmlErrorEntityDao.class);
        registerDaoClass(TemplateEntityDao.class);
        registerDaoClass(UserEntityDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope makes greenDAO return the same cached object for the same key
        // within one session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The version is handed to the helper so it can compare it with the version stored in
            // the database file and decide whether an upgrade is needed.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // False is enough here because a brand-new database has no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Passing true tolerates tables that are missing; onCreate then rebuilds them all. For
            // example, moving from version 1 to 2 empties the user, configure and file tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
