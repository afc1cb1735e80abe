/*
 * Retrofit callback that streams one app download response into a file, resuming at the offset the
 * server reports, and records progress and outcome on the shared DownloadAppEntity. onResponse
 * writes the body chunk by chunk and calls the entity's listener after every chunk, then once more
 * with done set. It then moves the entity's status from STATUS_DOWNLOADING to STATUS_INSTALL_WAIT.
 * An exception while writing, or a non-success reply, sets STATUS_FAIL instead, and onFailure does
 * the same.
 */
package tran.com.android.talpa.app_core.http.download;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tran.com.android.talpa.app_core.http.entry.DownloadAppEntity;
import tran.com.android.talpa.app_core.log.LogPool;

public class DownloadCallBack implements Callback{

    private final String TAG = "Download";

    private final int bufferSize = 16384;

    private DownloadAppEntity downloadAppEntity;

    public DownloadCallBack(DownloadAppEntity downloadAppEntity){
        this.downloadAppEntity = downloadAppEntity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()){
            downloadAppEntity.setStatus(AppStatus.STATUS_DOWNLOADING);
            RandomAccessFile file = null;
            InputStream is = null;
            // "bytes 4-19/20" when the server resumes at byte 4; none when it sends the whole file
            String range = response.headers().get("Content-Range");
            // Takes the characters from index 6, just past "bytes ", up to the first dash: for
            // "bytes 4-19/20" that is "4", so writing starts at byte 4.
            int offset = range == null ? 0 : Integer.parseInt(range.substring(6, range.indexOf('-')));
            File saveFile = new File(downloadAppEntity.getSaveFilePath() + downloadAppEntity.getFileName());
            if (saveFile.getParentFile().isDirectory() || saveFile.getParentFile().mkdirs()){
                try {
                    // Mode "rwd" writes each change to the file's content through to storage
                    // before write returns.
                    file = new RandomAccessFile(saveFile, "rwd");
                    file.seek(offset);
                    byte[] buffer = new byte[bufferSize];
                    int len = -1;
                    // Counts from the offset, so the listener gets absolute positions in the file,
                    // not bytes of this response alone.
                    long currentLength = offset;
                    is = ((ResponseBody) response.body()).byteStream();
                    while ((len = is.read(buffer)) != -1){
                        file.write(buffer,0,len);
                        currentLength += len;
                        downloadAppEntity.getAppDownloadListener().update(currentLength,downloadAppEntity.getDownloadSize(),false);
                    }
                    downloadAppEntity.getAppDownloadListener().update(currentLength,downloadAppEntity.getDownloadSize(),true);
                    downloadAppEntity.setStatus(AppStatus.STATUS_INSTALL_WAIT);
                } catch (Exception e) {
                    LogPool.d(TAG,"App start download error:",e);
                    downloadAppEntity.setStatus(AppStatus.STATUS_FAIL);
                }finally {
                   if (is != null){
                       try {
                           is.close();
                       } catch (Exception e) {
                           LogPool.e(TAG,"Download Close InputStream Exception",e);
                       }
                   }
                    if (file != null){
                        try {
                            file.close();
                        } catch (Exception e) {
                            LogPool.e(TAG,"Download Close File Exception",e);
                        }
                    }
                }
            }
        } else {
            downloadAppEntity.setStatus(AppStatus.STATUS_FAIL);
            // Closing the error body releases the underlying connection.
            response.errorBody().close();
        }

    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Retrofit also calls this when the call is cancelled before a response arrives.
        downloadAppEntity.setStatus(AppStatus.STATUS_FAIL);
        LogPool.e(TAG, "Download File Failed");

    }
}
