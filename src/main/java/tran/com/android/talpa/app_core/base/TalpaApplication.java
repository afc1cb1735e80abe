/*
 * Base Application that stores itself in a static field on creation, then starts file logging and
 * crash handling. It answers the IApplication queries for context, app label and channel code from
 * the package manager. Subclasses still supply the image-loading switch and the user profile.
 */
package tran.com.android.talpa.app_core.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import tran.com.android.talpa.app_core.file.FileUtil;
import tran.com.android.talpa.app_core.util.CrashHandler;

public abstract class TalpaApplication extends Application implements IApplication {
    private static TalpaApplication instance;
    private final String TAG = TalpaApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the FileUtil call, because initLogFile checks the storage permission through
        // getInstance() and would otherwise get null.
        instance = this;
        FileUtil.getInstance().initLogFile(this);
        CrashHandler.getInstance().init(this);
    }

    public static TalpaApplication getInstance() {
        return instance;
    }

    @Override
    public Context getApplicationsContext() {
        return this;
    }

    @Override
    public String getAppName() {
        // Label returned when the package lookup throws NameNotFoundException.
        String appName = "Taplpa";
        try {
            appName = this.getPackageManager().getPackageInfo(getApplicationInfo().packageName, 0).applicationInfo.loadLabel(getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appName;
    }

    @Override
    public String getChannelID() {
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            // Value of the manifest meta-data key ChannelCode; null when the app has no meta-data
            // or the key is absent.
            return appInfo.metaData == null ? null : appInfo.metaData.getString("ChannelCode");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}
