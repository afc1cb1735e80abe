/*
 * Callback that receives byte progress and a completion flag from a download.
 */
package tran.com.android.talpa.app_core.http.download;

public interface AppDownloadListener {
    void update(long finished, long totalLength, boolean done);
}
