/*
 * Once init installs it as the process-wide uncaught exception handler, it logs each crash through
 * LogPool. It then hands the throwable to whichever handler was the default before, so the usual
 * crash handling still follows.
 */
package tran.com.android.talpa.app_core.util;

import android.content.Context;

import tran.com.android.talpa.app_core.log.LogPool;

/**
 * 崩溃监控类，在捕捉到异常后记录异常日志，再交给默认处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static Thread.UncaughtExceptionHandler mDefaultCrashHandler;

    public static CrashHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private CrashHandler() {
    }

    public void init(Context context) {
        // Must be read before the next line replaces it, or the previous handler would be lost.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {

        LogPool.print(TAG, "Crash:", e);
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(t, e);
        }
    }

    private static class SingletonHolder {
        private static final CrashHandler INSTANCE = new CrashHandler();
    }
}
