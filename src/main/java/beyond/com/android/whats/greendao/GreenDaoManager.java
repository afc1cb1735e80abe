/*
 * Lazily creates and keeps one DaoSession over "whats.db". The first getInstance call opens the
 * database; every later call returns the same session. TalpaApplication.getInstance() must already
 * be set when the first call happens.
 */
package beyond.com.android.whats.greendao;

import beyond.com.android.whats.greendao.gen.DaoMaster;
import beyond.com.android.whats.greendao.gen.DaoSession;

import tran.com.android.talpa.app_core.base.TalpaApplication;

/**
 * Opens the app's one database on first use and hands out its session.
 */
public class GreenDaoManager {
    private static final String DB_NAME = "whats.db";
    private static GreenDaoManager instance;
    private final DaoSession session;

    private GreenDaoManager() {
        // DevOpenHelper drops and recreates every table when the schema version changes, so stored
        // rows do not survive a version bump.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(TalpaApplication.getInstance(), DB_NAME);
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Synchronized so two threads calling at once cannot each build their own manager and database
     * connection.
     */
    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager();
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
