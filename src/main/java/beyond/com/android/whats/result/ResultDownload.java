/*
 * Wraps one ReqDownloadEntity payload with a numeric result code and message.
 */
package beyond.com.android.whats.result;

import beyond.com.android.whats.result.entity.ReqDownloadEntity;

public class ResultDownload {
    public ReqDownloadEntity result;
    public int resultCode;
    public String resultMsg;
}
