package tran.com.android.talpa.app_core.log;

import android.util.Log;

import tran.com.android.talpa.app_core.BuildConfig;
import tran.com.android.talpa.app_core.file.FileUtil;

/**
 * Logging front for the app and the library. d and e go to logcat while DEBUG is set; print is
 * for crashes and is always logged, and also appended to the day's log file.
 */
public class LogPool {
    public static final boolean DEBUG = BuildConfig.DEBUG;
    private static final String TAG = "LogPool";

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.d(tag, msg, tr);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, Throwable tr) {
        e(tag, "", tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.e(tag, msg, tr);
        }
    }

    public static void print(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
        FileUtil.getInstance().writeLog(tag + " " + msg + "\n" + Log.getStackTraceString(tr) + "\n");
    }
}
