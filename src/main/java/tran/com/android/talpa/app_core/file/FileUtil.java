/*
 * Singleton that writes whole files and appends daily log files on background threads. writeFile
 * hands each write to the shared ThreadPool, where a synchronized write replaces a file under
 * Constant.FILE_PATH with a string or a stream's bytes. writeLog queues onto a private
 * single-thread executor, which appends to a file named for the current day under logFileDir.
 * initLogFile runs from the singleton constructor and again from the application; it resolves and
 * creates the log directory, but only when LogPool.DEBUG is set and external-storage write
 * permission is granted. Failures are caught and dropped, so callers get no error back.
 */
package tran.com.android.talpa.app_core.file;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tran.com.android.talpa.app_core.base.IApplication;
import tran.com.android.talpa.app_core.base.TalpaApplication;
import tran.com.android.talpa.app_core.log.LogPool;
import tran.com.android.talpa.app_core.thread.ThreadPool;
import tran.com.android.talpa.app_core.util.Constant;

public class FileUtil {
    private final String TAG = FileUtil.class.getSimpleName();

    private IApplication application;
    /**
     * volatile because initLogFile changes it on a pool thread while writeLog reads it on the log
     * thread; it starts as Constant.LOG_DIR and gains the app name and a slash once an app is
     * passed.
     */
    private volatile String logFileDir = Constant.LOG_DIR;
    private static final String FILE_NAME_PATTERN = "yyyy-MM-dd";
    private final int BUFFER_SIZE = 16384;
    /**
     * One worker thread, so log appends run one at a time in the order writeLog was called.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    private FileUtil() {
        // There is no app yet, so when the gate passes this only creates the base directory
        // Constant.LOG_DIR.
        initLogFile(null);
    }

    /**
     * Holder class delays construction until getInstance is first called, and class initialization
     * runs it once.
     */
    private static class SingletonHolder {
        private static final FileUtil INSTANCE = new FileUtil();
    }

    public static FileUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void initLogFile(final IApplication app) {
        try {
            // If either check fails, nothing is scheduled and logFileDir keeps its current value;
            // writeLog still creates the directory itself.
            if (LogPool.DEBUG && ContextCompat.checkSelfPermission(TalpaApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (app != null) {
                            application = app;
                            // For an app labelled Demo this gives Constant.LOG_DIR + "Demo/".
                            logFileDir += application.getAppName() + "/";
                        }
                        createLogFileDir();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    private void createLogFileDir() {
        try {
            File file = new File(logFileDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
        }
    }

    public void writeFile(final String fileName, final String data) {
        try {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        write(fileName, data);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    public void writeFile(final String fileName, final InputStream data) {
        try {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        write(fileName, data);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Returns at once; the append happens later on the log thread, so the file is chosen by the
     * date when the task runs, not when it was queued.
     */
    public void writeLog(final String data) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    writeLog(getLogFileName(), data);
                } catch (Exception e) {
                }
            }
        });
    }

    private String getLogFileName() {
        // Date only, in the yyyy-MM-dd pattern; the default time zone decides where one day's file
        // ends.
        return new SimpleDateFormat(FILE_NAME_PATTERN).format(new Date());
    }

    /**
     * synchronized on the singleton, so the two write overloads never run at the same time on
     * different pool threads. Any existing file is deleted first, so the result holds only data; a
     * null data throws NullPointerException, which writeFile's task swallows.
     */
    private synchronized void write(String fileName, String data) throws Exception {
        if (fileName == null) {
            throw new Exception("File name is null");
        }
        File file = new File(Constant.FILE_PATH + fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            output.write(data.getBytes());
            output.flush();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            try {
                if (null != output) {
                    output.close();
                }
            } catch (IOException e) {
            }
        }
    }

    private synchronized void write(String fileName, InputStream inputStream) throws Exception {
        if (fileName == null) {
            throw new Exception("File name is null");
        }
        // Each read fills at most 16384 bytes, so a 40 000-byte stream needs at least three reads
        // (16384, 16384, 7232) before read returns -1.
        byte[] buf = new byte[BUFFER_SIZE];
        int readLength;
        File file = new File(Constant.FILE_PATH + fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream outputStream = null;
        try {
            // A null stream still deletes any old file but writes nothing and creates no new one.
            if (null != inputStream) {
                outputStream = new FileOutputStream(file);
                while ((readLength = inputStream.read(buf)) != -1) {
                    outputStream.write(buf, 0, readLength);
                    outputStream.flush();
                }
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            // The stream is closed here, so callers must not reuse it; an IOException from this
            // close leaves the method and is dropped by writeFile's task.
            if (null != inputStream) {
                inputStream.close();
            }
        }
    }

    private void writeLog(String fileName, String data) throws Exception {
        if (fileName == null) {
            throw new Exception("File name is null");
        }
        // Makes sure the directory exists before every append, including when initLogFile never
        // ran.
        createLogFileDir();
        File file = new File(logFileDir + fileName + ".log");
        if (!file.exists()) {
            file.createNewFile();
        }
        // Mode rwd writes each change to the file's content to storage synchronously; seeking to
        // the current length turns the write into an append.
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd");
        try {
            long fileLength = randomAccessFile.length();
            randomAccessFile.seek(fileLength);
            randomAccessFile.write(data.getBytes());
        } finally {
            randomAccessFile.close();
        }
    }

}
