/*
 * Typed get and set helpers over the app's default SharedPreferences, plus the key names that
 * callers pass to them. Every method opens the same default store, so a value written under a key
 * by one class can be read by any other through the same key. Reads and writes must use the same
 * type for a key, because the getters are typed.
 */
package beyond.com.android.whats.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtil {

    /**
     * Keys are plain public static Strings and can be reassigned. Each key is shared across
     * classes, so renaming one orphans any value already stored under the old name.
     */
    public static String userGuideFlag = "key_user_guide_f";
    public static String userToken = "key_user_token";
    public static String userInviteCode = "key_user_invite_code";

    public static String configLtTime = "key_config_lt_tm";

    public static String updateRetryFail = "key_u_re_fial";

    public static String noWifiDownload = "key_no_wifi_d";

    // 检查权限相关
    public static String permissionPhoneState = "key_per_phone_st";
    /**
     * PermissionUtil.hasReadStoragePermission stores its result under this key.
     */
    public static String permissionWriteStorage = "key_per_wr_storage";
    public static String permissionFloat = "key_per_float";
    public static String permissionFloatFirstTime ="key_per_float_ft";

    public static String firstUseApp = "key_f_use_a";

    public static String rememberLink = "key_remember_link";
    public static String configureId = "key_confige_configure_id";

    // event
    public static String finishGVideo = "key_finish_g_video";


    public static String successInviteCode = "key_suc_invite_code";
    public static String saveWhCount = "key_sv_wh_count";
    public static String appDownloadUrl = "key_app_down_url";

    public static String fbNickname = "key_fb_nickname";
    public static String fbIcon = "key_fb_icon";

    public static String hasGpScore = "key_has_gp_score";

    public static String htmlError = "key_html_error";

    public static String scannerFilePath = "key_scanner_filepath";

    /**
     * value is a boxed Long; passing null throws NullPointerException when it is unboxed for
     * putLong.
     */
    public static void setLong(Context context,String key,Long value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() updates the in-memory map at once and writes to disk in the background, so a get
        // right after this call already sees the new value.
        sp.edit().putLong(key,value).apply();
    }

    public static void setInt(Context context,String key,int value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putInt(key,value).apply();
    }

    /**
     * Returns 0 for a missing key; getBoolean returns false and getString returns null. A key
     * stored with a different type makes these getters throw ClassCastException.
     */
    public static int getInt(Context context,String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getInt(key,0);
    }

    public static void setBoolean(Context context,String key,boolean value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean(key,value).apply();
    }

    public static boolean getBoolean(Context context,String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(key,false);
    }

    public static void setString(Context context,String key,String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(key,value).apply();
    }

    public static String getString(Context context,String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(key,null);
    }


}
