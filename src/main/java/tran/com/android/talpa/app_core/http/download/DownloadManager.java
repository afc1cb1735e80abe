/*
 * Starts, pauses, resumes and removes app downloads, keeping each DownloadAppEntity in a map keyed
 * by app ID together with its current Retrofit call. startAppDownload must run first for an ID,
 * because the other methods look the entity up and use its stored call. Progress and results are
 * written to the entity by DownloadCallBack.
 */
package tran.com.android.talpa.app_core.http.download;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

import tran.com.android.talpa.app_core.base.IApplication;
import tran.com.android.talpa.app_core.http.RetrofitHelper;
import tran.com.android.talpa.app_core.http.entry.DownloadAppEntity;

public class DownloadManager {

    private final String TAG = "DownloadManager";

    private Map<Integer, DownloadAppEntity> downloads = new HashMap<>();

    private static class SingletonHolder{
        private static final DownloadManager INSTANCE = new DownloadManager();
    }

    private static IApplication iApplication;

    public static DownloadManager getInstance(IApplication application){
        iApplication = application;
        return SingletonHolder.INSTANCE;
    }


    public void startAppDownload(DownloadAppEntity downloadAppEntity) {
        DownloadServices services = RetrofitHelper.getInstance()
                .createDownloadService(DownloadServices.class);
        Call call = services
                .download("bytes=" + new File(downloadAppEntity.getSaveFilePath() + downloadAppEntity.getFileName()).length() + "-",downloadAppEntity.getDownloadUrl());
        downloadAppEntity.setCall(call);
        downloads.put(downloadAppEntity.getAppId(),downloadAppEntity);
        downloadAppEntity.setStatus(AppStatus.STATUS_CONNECTING);
        call.enqueue(new DownloadCallBack(downloadAppEntity));


    }

    public void pauseAppDownload(int appId){
            DownloadAppEntity downloadAppEntity = downloads.get(appId);
            Call call = downloadAppEntity.getCall();
            call.cancel();
            downloadAppEntity.setStatus(AppStatus.STATUS_PAUSE);
    }

    public void continueAppDownload(int appId){
        DownloadAppEntity downloadAppEntity = downloads.get(appId);
        // A cancelled call cannot be enqueued again, so a fresh copy is used
        Call call = downloadAppEntity.getCall().clone();
        // The clone keeps the Range header built in startAppDownload, so the server is asked for
        // bytes from that earlier length, not from the file's current length.
        downloadAppEntity.setCall(call);
        call.enqueue(new DownloadCallBack(downloadAppEntity));
        downloadAppEntity.setStatus(AppStatus.STATUS_PAUSE_NEED_CONTINUE);
    }

    public void deleteAppDownload(int appId){
        DownloadAppEntity downloadAppEntity = downloads.get(appId);
        Call call = downloadAppEntity.getCall();
        call.cancel();
        // The partial file on disk is kept, and the entity's status is not changed.
        downloads.remove(appId);
    }
}
