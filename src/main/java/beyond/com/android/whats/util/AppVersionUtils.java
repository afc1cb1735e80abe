package beyond.com.android.whats.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tran.com.android.talpa.app_core.log.LogPool;

public class AppVersionUtils {

    /**
     * The versionName of this app's manifest, or "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogPool.e("xgetLog_", "getVersionName error:" + e.getMessage());
            return "";
        }
    }

    /**
     * Milliseconds as the player shows them, minutes and seconds: 65400 gives "01:05".
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A time for file names, such as "20260801_093005".
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(millis));
    }
}
