/*
 * Holds a download's fixed inputs, all set by the constructor with no setters. The only mutable
 * fields are the status and the running call, which callers update through setStatus and setCall
 * as the transfer moves on.
 */
package tran.com.android.talpa.app_core.http.entry;

import retrofit2.Call;

import tran.com.android.talpa.app_core.http.download.AppDownloadListener;
import tran.com.android.talpa.app_core.http.download.AppStatus;

/**
 * One app download kept by DownloadManager: where it comes from, where it goes, its running call
 * and its status.
 */
public class DownloadAppEntity {
    private int appId;
    private String downloadUrl;
    private String saveFilePath;
    private String fileName;
    /**
     * The expected size is whatever the caller passed in; this class neither measures nor checks
     * it.
     */
    private long downloadSize;
    private AppDownloadListener appDownloadListener;
    /**
     * Starts at STATUS_DEFAULT, so getStatus returns null only if setStatus(null) has been called.
     */
    private AppStatus status = AppStatus.STATUS_DEFAULT;
    /**
     * Stays null until setCall, so code reading it must handle a download whose request has not
     * been made yet.
     */
    private Call call;

    public DownloadAppEntity(int appId, String downloadUrl, String saveFilePath, String fileName, long downloadSize, AppDownloadListener appDownloadListener) {
        this.appId = appId;
        this.downloadUrl = downloadUrl;
        this.saveFilePath = saveFilePath;
        this.fileName = fileName;
        this.downloadSize = downloadSize;
        this.appDownloadListener = appDownloadListener;
    }

    public int getAppId() {
        return appId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public AppDownloadListener getAppDownloadListener() {
        return appDownloadListener;
    }

    public AppStatus getStatus() {
        return status;
    }

    public void setStatus(AppStatus status) {
        this.status = status;
    }

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }
}
