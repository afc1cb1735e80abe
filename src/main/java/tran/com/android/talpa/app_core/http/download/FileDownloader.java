/*
 * Downloads files over HTTP into the app cache's IMG folder, names each by the MD5 of its URL plus
 * the URL path's extension, and reports the saved path, or null, through FileDownloaderCallBack.
 * startDownload first asks canDownload, which answers at once when the file is already on disk and
 * refuses a URL already in flight. The URL is listed in downloadList before the request is
 * enqueued. OkHttp's background callback writes the body to a .temp file, renames it to the final
 * name, and unlists the URL on each outcome.
 */
package tran.com.android.talpa.app_core.http.download;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tran.com.android.talpa.app_core.base.TalpaApplication;
import tran.com.android.talpa.app_core.log.LogPool;
import tran.com.android.talpa.app_core.util.MD5;

/**
 * 文件下载器
 */
public class FileDownloader {

    private final String TAG = "FileDownloader";

    private static class SingletonHolder {
        private static final FileDownloader INSTANCE = new FileDownloader();
    }

    public static FileDownloader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private final String basePath;
    /**
     * Used as a set of in-flight URLs, with the same URL as key and value. It is a concurrent map
     * because OkHttp callback threads remove entries while startDownload adds them.
     */
    private Map<String, String> downloadList = new ConcurrentHashMap<>();

    /**
     * 超时设置
     */
    private static final long DEFAULT_TIMEOUT = 30L;

    private OkHttpClient downloadHttpClient;

    private FileDownloader() {
        basePath = TalpaApplication.getInstance().getCacheDir() + File.separator + "IMG";
        try {
            File file = new File(basePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            LogPool.e(TAG,e);
        }
        // Connect, write and read each get a 30-second limit; in OkHttp the read limit applies to
        // each socket read, so a long but steady download is not cut off.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        downloadHttpClient = builder.build();
    }

    /**
     * Returns true only for a non-empty URL that has no cached file and no download in flight. An
     * empty URL returns false without a callback, and a cached file is reported to callBack right
     * away. A second request for an in-flight URL returns false, and its callBack is not called.
     */
    private synchronized boolean canDownload(String url, FileDownloaderCallBack callBack) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String filePath = "";
        try {
            filePath = getFilePath(url);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            callBack.downloadResult(url, filePath);
            return false;
        }
        if (!downloadList.isEmpty()) {
            if (downloadList.containsKey(url)) {
                return false;
            }
        }
        return true;
    }

    public synchronized void startDownload(final String url, final FileDownloaderCallBack callBack) {
        if (!canDownload(url, callBack)) {
            return;
        }
        Request request = new Request.Builder().url(url).build();
        Call call = downloadHttpClient.newCall(request);
        // Listed before enqueue, inside this synchronized method, so a concurrent call for the
        // same URL is refused by canDownload.
        downloadList.put(url, url);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogPool.e(TAG, e);
                downloadList.remove(url);
                callBack.downloadResult(url, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Runs on an OkHttp thread; an exception from building either file name lands
                    // in the outer catch and is reported as null.
                    String name = getFileTempName(url);
                    if (!TextUtils.isEmpty(name)) {
                        InputStream is = null;
                        byte[] buf = new byte[4096];
                        int len = 0;
                        RandomAccessFile savedFile = null;
                        if (response.isSuccessful()) {
                            File file = new File(name);
                            // Any leftover temp file is replaced by an empty one, so its length is
                            // 0 and the seek below starts writing at byte 0.
                            if (!file.exists()) {
                                file.createNewFile();
                            } else {
                                file.delete();
                                file.createNewFile();
                            }
                            try {
                                savedFile = new RandomAccessFile(file, "rw");
                                LogPool.e("seekLength",file.length()+"");
                                savedFile.seek(file.length());
                                is = response.body().byteStream();
                                while ((len = is.read(buf)) != -1) {
                                    savedFile.write(buf,0,len);
                                }
                                File currentFile = new File(name);
                                String filePath = getFilePath(url);
                                File f = new File(filePath);
                                // An existing final file is deleted first so the renamed temp file
                                // can take its name; the callback gets filePath if the rename
                                // succeeded, else null.
                                if (f.exists()) {
                                    f.delete();
                                }
                                callBack.downloadResult(url, currentFile.renameTo(f) ? filePath : null);
                                // Removed only after the callback returns, so during the callback
                                // the URL still counts as in flight.
                                downloadList.remove(url);
                            } catch (IOException e) {
                                e.printStackTrace();
                                downloadList.remove(url);
                                callBack.downloadResult(url, null);
                            } finally {
                                if (is != null) {
                                    try {
                                        is.close();
                                    } catch (IOException e) {
                                    }
                                }
                                if (savedFile != null) {
                                    try {
                                        savedFile.close();
                                    } catch (IOException e) {
                                    }
                                }
                            }
                        } else {
                            response.close();
                            downloadList.remove(url);
                            callBack.downloadResult(url, null);
                        }
                    } else {
                        downloadList.remove(url);
                        callBack.downloadResult(url, null);
                    }
                } catch (Exception e) {
                    LogPool.e(TAG, e);
                    downloadList.remove(url);
                    callBack.downloadResult(url, null);
                }
            }
        });
    }

    private String getFilePath(String url) throws NoSuchAlgorithmException {
        String filePath = null;
        if (!TextUtils.isEmpty(url)) {
            String fileName = MD5.getMD5(url);
            // The extension comes from the URL's path only, and is empty when its last segment has none
            String path = Uri.parse(url).getPath();
            int index = path.lastIndexOf(".");
            String fileEnd = index > path.lastIndexOf("/") ? path.substring(index, path.length()) : "";
            filePath = basePath + File.separator + fileName + fileEnd;
        }
        return filePath;
    }

    /**
     * Uses the same MD5 base name as getFilePath, so a URL's temp and final files sit side by side
     * in basePath and differ only in extension.
     */
    private String getFileTempName(String url) throws NoSuchAlgorithmException {
        String name = null;
        if (!TextUtils.isEmpty(url)) {
            String fileName = MD5.getMD5(url);
            String fileEnd = ".temp";
            name = basePath + File.separator + fileName + fileEnd;
        }
        return name;
    }
}
