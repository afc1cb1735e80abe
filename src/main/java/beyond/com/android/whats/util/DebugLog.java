/*
 * Logging wrappers that write through LogPool only while LogPool.DEBUG is set. Every method logs
 * under the one fixed tag, and a caller's tag is prefixed to the message text instead.
 */
package beyond.com.android.whats.util;

import tran.com.android.talpa.app_core.log.LogPool;

public class DebugLog {
    public static String logTag = "xgetLog_";

    public static void logDebug(String msg) {
        if (LogPool.DEBUG) {
            LogPool.d(logTag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (LogPool.DEBUG) {
            LogPool.d(logTag, tag + " " + msg);
        }
    }

    public static void logError(String msg) {
        if (LogPool.DEBUG) {
            LogPool.e(logTag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (LogPool.DEBUG) {
            LogPool.e(logTag, tag + " " + msg);
        }
    }

    /**
     * The throwable is appended through its toString, so only its class and message are logged,
     * not a stack trace.
     */
    public static void logError(String tag, String msg, Throwable throwable) {
        if (LogPool.DEBUG) {
            LogPool.e(logTag, tag + " " + msg+" "+throwable);
        }
    }
}
