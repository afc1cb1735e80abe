/*
 * Checks two runtime permissions and returns the result. Each check also writes the result into
 * shared preferences through PreferenceUtil, so other code can read the last known state without
 * checking again.
 */
package beyond.com.android.whats.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import tran.com.android.talpa.app_core.log.LogPool;

public class PermissionUtil {

    public static boolean hasPhoneStatePermission(Context context) {
        boolean hasPer = true;
        // Before API 23 (M), permissions are granted at install time, so the check is skipped and
        // hasPer stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPhoneStatePer = ActivityCompat.checkSelfPermission(context
                    , Manifest.permission.READ_PHONE_STATE);
            LogPool.e("permission hasPhoneStatePer:" + hasPhoneStatePer);
            if (hasPhoneStatePer != PackageManager.PERMISSION_GRANTED) {
                hasPer = false;
            }
        }
        // The preference is written on every call, granted or not, so the stored value always
        // matches the latest check.
        PreferenceUtil.setBoolean(context, PreferenceUtil.permissionPhoneState, hasPer);
        return hasPer;
    }

    /**
     * 检查读取存储卡权限
     */
    public static boolean hasReadStoragePermission(Activity context) {
        boolean hasPer = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadStoragePer = ActivityCompat.checkSelfPermission(context
                    , Manifest.permission.READ_EXTERNAL_STORAGE);
            LogPool.e("permission hasReadStoragePer:" + hasReadStoragePer);
            if (hasReadStoragePer != PackageManager.PERMISSION_GRANTED) {
                hasPer = false;
            }
        }
        // The read-storage result is stored under the permissionWriteStorage key, so anyone
        // reading that key gets this check's outcome.
        PreferenceUtil.setBoolean(context, PreferenceUtil.permissionWriteStorage, hasPer);
        return hasPer;
    }

}
