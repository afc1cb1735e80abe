/*
 * Maps HtmlErrorEntity objects to the HTML_ERROR_ENTITY table, keyed by a text id that the caller
 * supplies, with six further nullable text fields. The ordinals in Properties set the column order
 * in createTable, the bind index (ordinal plus one) in both bindValues overloads, and the cursor
 * offset in both readEntity forms, so all of these must be edited together. Every field is a
 * String, so any column other than ID may be NULL, and a NULL column is read back as null.
 */
package beyond.com.android.whats.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import beyond.com.android.whats.greendao.bean.HtmlErrorEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HTML_ERROR_ENTITY".
*/
public class HtmlErrorEntityDao extends AbstractDao<HtmlErrorEntity, String> {

    /**
     * Repeated as a literal in createTable and dropTable, so a rename must touch all three places.
     */
    public static final String TABLENAME = "HTML_ERROR_ENTITY";

    /**
     * Properties of entity HtmlErrorEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * The only property whose column name differs from its field name. Queries on configureId
         * must go through this Property so that they hit the configure_id column.
         */
        public final static Property ConfigureId = new Property(1, String.class, "configureId", false, "configure_id");
        public final static Property AnalysisUrlStr = new Property(2, String.class, "analysisUrlStr", false, "analysisUrlStr");
        /**
         * Stored as TEXT rather than as a number, so sorting or comparing on it follows string
         * order.
         */
        public final static Property CreateTime = new Property(3, String.class, "createTime", false, "createTime");
        public final static Property BackupOne = new Property(4, String.class, "backupOne", false, "backupOne");
        public final static Property BackupTwo = new Property(5, String.class, "backupTwo", false, "backupTwo");
        public final static Property BackupThree = new Property(6, String.class, "backupThree", false, "backupThree");
    }


    public HtmlErrorEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession builds this DAO with the session form, passing its cloned config.
     */
    public HtmlErrorEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses whether an existing table is tolerated or makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HTML_ERROR_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"configure_id\" TEXT," + // 1: configureId
                "\"analysisUrlStr\" TEXT," + // 2: analysisUrlStr
                "\"createTime\" TEXT," + // 3: createTime
                "\"backupOne\" TEXT," + // 4: backupOne
                "\"backupTwo\" TEXT," + // 5: backupTwo
                "\"backupThree\" TEXT);"); // 6: backupThree
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HTML_ERROR_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HtmlErrorEntity entity) {
        // Clears parameters left on the reused statement, so a null field stays NULL instead of
        // carrying the previous entity's string.
        stmt.clearBindings();
 
        // The id has no null check, so the entity needs an id before it is written, matching the
        // NOT NULL key column.
        stmt.bindString(1, entity.getId());
 
        String configureId = entity.getConfigureId();
        if (configureId != null) {
            stmt.bindString(2, configureId);
        }
 
        String analysisUrlStr = entity.getAnalysisUrlStr();
        if (analysisUrlStr != null) {
            stmt.bindString(3, analysisUrlStr);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        String backupOne = entity.getBackupOne();
        if (backupOne != null) {
            stmt.bindString(5, backupOne);
        }
 
        String backupTwo = entity.getBackupTwo();
        if (backupTwo != null) {
            stmt.bindString(6, backupTwo);
        }
 
        String backupThree = entity.getBackupThree();
        if (backupThree != null) {
            stmt.bindString(7, backupThree);
        }
    }

    /**
     * Duplicate of the overload above, for Android's SQLiteStatement; keep the indices identical
     * in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HtmlErrorEntity entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getId());
 
        String configureId = entity.getConfigureId();
        if (configureId != null) {
            stmt.bindString(2, configureId);
        }
 
        String analysisUrlStr = entity.getAnalysisUrlStr();
        if (analysisUrlStr != null) {
            stmt.bindString(3, analysisUrlStr);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        String backupOne = entity.getBackupOne();
        if (backupOne != null) {
            stmt.bindString(5, backupOne);
        }
 
        String backupTwo = entity.getBackupTwo();
        if (backupTwo != null) {
            stmt.bindString(6, backupTwo);
        }
 
        String backupThree = entity.getBackupThree();
        if (backupThree != null) {
            stmt.bindString(7, backupThree);
        }
    }

    /**
     * Reads only the key column, which comes first among this entity's columns.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /**
     * With offset 0 the seven columns are 0 to 6. isNull is tested first, so a NULL text column
     * yields null instead of relying on getString.
     */
    @Override
    public HtmlErrorEntity readEntity(Cursor cursor, int offset) {
        HtmlErrorEntity entity = new HtmlErrorEntity(
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // configureId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // analysisUrlStr
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // backupOne
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // backupTwo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // backupThree
        );
        return entity;
    }
     
    /**
     * Refreshes an existing instance in place, using the same offsets as the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, HtmlErrorEntity entity, int offset) {
        entity.setId(cursor.getString(offset + 0));
        entity.setConfigureId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnalysisUrlStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBackupOne(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBackupTwo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBackupThree(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * Returns the stored id and disregards SQLite's row id, since the key is never generated.
     */
    @Override
    protected final String updateKeyAfterInsert(HtmlErrorEntity entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(HtmlErrorEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Throws on every call, so callers must choose insert or update explicitly for this entity.
     */
    @Override
    public boolean hasKey(HtmlErrorEntity entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Allows updates and in-place refresh for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
