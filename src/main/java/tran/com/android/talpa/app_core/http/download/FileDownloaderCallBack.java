/*
 * Receives a download's URL and its local file path, or null on failure.
 */
package tran.com.android.talpa.app_core.http.download;

public interface FileDownloaderCallBack {
    void downloadResult(String url, String path);
}
