/*
 * Builds one DAO per entity type over a shared database and gives callers access to them. The
 * constructor takes a config map that must hold an entry for each of the seven DAO classes. It
 * clones each entry, sets up that clone's identity scope with the requested type, builds the DAO
 * from the clone with this session as its owner, and registers the DAO under its entity class. The
 * session keeps the configs so clear() can empty every identity scope at once. The getters hand
 * out the same DAO instances for the session's whole lifetime.
 */
package beyond.com.android.whats.greendao.gen;

import beyond.com.android.whats.greendao.bean.AnalysisTemplatesEntity;
import beyond.com.android.whats.greendao.bean.ConfigureAnalysisJudgeEntity;
import beyond.com.android.whats.greendao.bean.ConfiguresEntity;
import beyond.com.android.whats.greendao.bean.FileDownloadData;
import beyond.com.android.whats.greendao.bean.HtmlErrorEntity;
import beyond.com.android.whats.greendao.bean.TemplateEntity;
import beyond.com.android.whats.greendao.bean.UserEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per DAO. Each DAO built in the constructor holds the same object, so
     * clearing a scope here changes what that DAO has cached.
     */
    private final DaoConfig analysisTemplatesEntityDaoConfig;
    private final DaoConfig configureAnalysisJudgeEntityDaoConfig;
    private final DaoConfig configuresEntityDaoConfig;
    private final DaoConfig fileDownloadDataDaoConfig;
    private final DaoConfig htmlErrorEntityDaoConfig;
    private final DaoConfig templateEntityDaoConfig;
    private final DaoConfig userEntityDaoConfig;

    /**
     * Assigned once in the constructor and never replaced, so repeated getter calls return the
     * same DAO.
     */
    private final AnalysisTemplatesEntityDao analysisTemplatesEntityDao;
    private final ConfigureAnalysisJudgeEntityDao configureAnalysisJudgeEntityDao;
    private final ConfiguresEntityDao configuresEntityDao;
    private final FileDownloadDataDao fileDownloadDataDao;
    private final HtmlErrorEntityDao htmlErrorEntityDao;
    private final TemplateEntityDao templateEntityDao;
    private final UserEntityDao userEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity-scope setup local to this session, so sessions built from the
        // same map do not share caches. A missing entry makes get return null and the clone call
        // throw NullPointerException, so the map must contain all seven DAO classes.
        analysisTemplatesEntityDaoConfig = daoConfigMap.get(AnalysisTemplatesEntityDao.class).clone();
        analysisTemplatesEntityDaoConfig.initIdentityScope(type);

        configureAnalysisJudgeEntityDaoConfig = daoConfigMap.get(ConfigureAnalysisJudgeEntityDao.class).clone();
        configureAnalysisJudgeEntityDaoConfig.initIdentityScope(type);

        configuresEntityDaoConfig = daoConfigMap.get(ConfiguresEntityDao.class).clone();
        configuresEntityDaoConfig.initIdentityScope(type);

        fileDownloadDataDaoConfig = daoConfigMap.get(FileDownloadDataDao.class).clone();
        fileDownloadDataDaoConfig.initIdentityScope(type);

        htmlErrorEntityDaoConfig = daoConfigMap.get(HtmlErrorEntityDao.class).clone();
        htmlErrorEntityDaoConfig.initIdentityScope(type);

        templateEntityDaoConfig = daoConfigMap.get(TemplateEntityDao.class).clone();
        templateEntityDaoConfig.initIdentityScope(type);

        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope initialized, since each
        // constructor is handed that config together with this session.
        analysisTemplatesEntityDao = new AnalysisTemplatesEntityDao(analysisTemplatesEntityDaoConfig, this);
        configureAnalysisJudgeEntityDao = new ConfigureAnalysisJudgeEntityDao(configureAnalysisJudgeEntityDaoConfig, this);
        configuresEntityDao = new ConfiguresEntityDao(configuresEntityDaoConfig, this);
        fileDownloadDataDao = new FileDownloadDataDao(fileDownloadDataDaoConfig, this);
        htmlErrorEntityDao = new HtmlErrorEntityDao(htmlErrorEntityDaoConfig, this);
        templateEntityDao = new TemplateEntityDao(templateEntityDaoConfig, this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);

        // Registration keys each DAO by its entity class, so the base session's generic entity
        // methods can find the DAO that handles a given object.
        registerDao(AnalysisTemplatesEntity.class, analysisTemplatesEntityDao);
        registerDao(ConfigureAnalysisJudgeEntity.class, configureAnalysisJudgeEntityDao);
        registerDao(ConfiguresEntity.class, configuresEntityDao);
        registerDao(FileDownloadData.class, fileDownloadDataDao);
        registerDao(HtmlErrorEntity.class, htmlErrorEntityDao);
        registerDao(TemplateEntity.class, templateEntityDao);
        registerDao(UserEntity.class, userEntityDao);
    }
    
    /**
     * Empties the identity scope of all seven configs. Later loads then build fresh objects from
     * the database instead of returning instances cached earlier, and the DAOs themselves stay
     * usable.
     */
    public void clear() {
        analysisTemplatesEntityDaoConfig.clearIdentityScope();
        configureAnalysisJudgeEntityDaoConfig.clearIdentityScope();
        configuresEntityDaoConfig.clearIdentityScope();
        fileDownloadDataDaoConfig.clearIdentityScope();
        htmlErrorEntityDaoConfig.clearIdentityScope();
        templateEntityDaoConfig.clearIdentityScope();
        userEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO made in the constructor, which is bound to this session and its
     * database.
     */
    public AnalysisTemplatesEntityDao getAnalysisTemplatesEntityDao() {
        return analysisTemplatesEntityDao;
    }

    public ConfigureAnalysisJudgeEntityDao getConfigureAnalysisJudgeEntityDao() {
        return configureAnalysisJudgeEntityDao;
    }

    public ConfiguresEntityDao getConfiguresEntityDao() {
        return configuresEntityDao;
    }

    public FileDownloadDataDao getFileDownloadDataDao() {
        return fileDownloadDataDao;
    }

    public HtmlErrorEntityDao getHtmlErrorEntityDao() {
        return htmlErrorEntityDao;
    }

    public TemplateEntityDao getTemplateEntityDao() {
        return templateEntityDao;
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

}
