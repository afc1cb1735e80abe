package tran.com.android.talpa.app_core.http.download;

public enum AppStatus {

    TYPE_NORMAL,TYPE_AUTO_UPDATE,

    /** UnDownload App*/
    STATUS_DEFAULT,

    /** Sequenced App*/
    STATUS_WAIT,

    /** Retry Connect App*/
    STATUS_CONNECTING,

    /** Downloading App*/
    STATUS_DOWNLOADING,

    /** Paused App ByUser*/
    STATUS_PAUSE,

    /** Need Continue Download App*/
    STATUS_PAUSE_NEED_CONTINUE,

    /** No Network App*/
    STATUS_NO_NETWORK,

    /** Timeout Connect App*/
    STATUS_CONNECT_TIMEOUT,

    /** Connect Again App*/
    STATUS_CONNECT_RETRY,

    /** Download Failed App*/
    STATUS_FAIL,

    /** Install Wait App*/
    STATUS_INSTALL_WAIT,

    /** Install App*/
    STATUS_INSTALLING,

    /** Install Failed App*/
    STATUS_INSTALLFAILED,

    /** Install Successful App*/
    STATUS_INSTALLED,




}
