/*
 * Starts share and store-rating intents and records an analytics event for each action. Text
 * sharing builds a message from a string resource, an invitation code and a store link. The code
 * is read from preferences first and falls back to the first user row in the GreenDao database.
 * File sharing turns a path into a content or file Uri and either opens a general chooser or
 * targets one installed app. That app is found by matching a package-name substring against the
 * activities that accept plain-text sends.
 */
package beyond.com.android.whats.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import beyond.com.android.whats.R;
import beyond.com.android.whats.greendao.GreenDaoManager;
import beyond.com.android.whats.greendao.bean.UserEntity;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import tran.com.android.talpa.app_core.base.TalpaApplication;
import tran.com.android.talpa.app_core.log.LogPool;

public class ShareUtil {

    /**
     * 分享App
     */
    public static void shareAppText(Activity act) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getShareAppContent());
            // NEW_TASK is set on the inner intent only; the chooser itself is started from the
            // passed Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            act.startActivity(Intent.createChooser(intent, act.getString(R.string.str_share)));
        } catch (Exception e) {
            LogPool.e("xgetLog_", "shareXGet exception:" + e.getMessage());
        }
    }

    /**
     * 获取分享app文本内容
     */
    public static String getShareAppContent() {

        // url starts as null, so the store link is always built from the application's package
        // name.
        String url = null;
        if (TextUtils.isEmpty(url)) {
            url = "https://play.google.com/store/apps/details?id=" + TalpaApplication.getInstance().getPackageName();
        }
        LogPool.d("xgetLog_", "getShareAppContent url:" + url);
        // The invitation code fills the format argument of share_app_content, and the store URL is
        // appended after the formatted text.
        return TalpaApplication.getInstance().getString(R.string.share_app_content, getInvitationCode()) + url;
    }

    /**
     * Reads the cached code from preferences first. When it is empty, the code is taken from the
     * first UserEntity row and written back to preferences, so later calls skip the query. The
     * method returns null or an empty string when neither source has a code.
     */
    private static String getInvitationCode() {
        String invCode = PreferenceUtil.getString(TalpaApplication.getInstance(), PreferenceUtil.userInviteCode);
        if (TextUtils.isEmpty(invCode)) {
            List<UserEntity> list = GreenDaoManager.getInstance().getSession()
                    .getUserEntityDao().queryBuilder().build().list();
            if (list != null && list.size() > 0) {
                invCode = list.get(0).getInvitationCode();
                PreferenceUtil.setString(TalpaApplication.getInstance(), PreferenceUtil.userInviteCode, invCode);
            }
        }
        return invCode;
    }


    /**
     * 去数字市场评分
     */
    public static void rateOnGooglePlay(Activity act) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent
                    .setData(Uri.parse("market://details?id=" + act.getPackageName()));
            // Setting the package limits resolution to the store app. If that app is missing,
            // ActivityNotFoundException is raised and a notice toast is shown.
            intent.setPackage("com.android.vending");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            act.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogPool.e("xgetLog_", "goGpScore exception1:" + e.getMessage());
            ToastUtil.showToast(TalpaApplication.getInstance().getString(R.string.no_gp_notice));
        } catch (Exception e) {
            LogPool.e("xgetLog_", "goGpScore exception2:" + e.getMessage());
        }

        // The event is logged after the try block, so it is recorded even when no activity could
        // be started.
        AnalyticsUtil.logEvent(TalpaApplication.getInstance(), "VD_005");
    }

    // 分享status
    public static void shareFile(Context context, String filePath, String fileType) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(fileType);
        try {
            // getFileUri returns null for a null context or an empty path; the intent is then sent
            // with a null stream extra.
            shareIntent.putExtra(Intent.EXTRA_STREAM, getFileUri(context, filePath));
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.str_share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.logDebug("shareIntent filePath: " + filePath);

        AnalyticsUtil.logEvent(TalpaApplication.getInstance(), "VD_028");
    }

    public static void shareFileToApp(Context context, String filePath, String fileType, int type) {
        // type picks the target: 1 gives the second package and reports shareTarget 3, 2 gives the
        // third package and reports 5, and any other value keeps the default package and reports
        // 1.
        int shareTarget = 1;
        String packName = "com.facebook.katana";
        String name = "FaceBook";
        if (type == 1) {
            packName = "com.whatsapp";
            name = "WhatsApp";
            shareTarget = 3;
        } else if (type == 2) {
            packName = "com.instagram.android";
            name = "Instagram";
            shareTarget = 5;
        }

        // 获取应用的包名
        String shareAppPackName = findAppPackage(context, packName);
        // When no installed activity matches, a toast names the app and the method returns before
        // any intent or analytics event.
        if (TextUtils.isEmpty(shareAppPackName)) {
            ToastUtil.showToast(context.getString(R.string.s_uninstall_msg, name));
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setPackage(shareAppPackName);
        shareIntent.setType(fileType);
        try {
            shareIntent.putExtra(Intent.EXTRA_STREAM, getFileUri(context, filePath));
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.str_share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.logDebug("shareToApp filePath: " + filePath);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("main_share", "" + shareTarget);
        // shareTarget is sent as a string parameter, for example type 2 gives main_share "5".
        AnalyticsUtil.logEventWithParams(TalpaApplication.getInstance(), "VD_027", params);
    }

    /**
     * Lists the activities that accept ACTION_SEND with text/plain and returns the package of the
     * first one whose lowercased package or activity class name contains packageName. packageName
     * itself is not lowercased, so it must be passed in lowercase to match.
     */
    private static String findAppPackage(Context context, String packageName) {
        //包名或类名中包含即可
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        PackageManager pm = context.getPackageManager();
        // 通过queryIntentActivities获取ResolveInfo对象
        List<ResolveInfo> resInfos = pm.queryIntentActivities(shareIntent, 0);
        if (resInfos == null || resInfos.isEmpty()) {
            return null;
        }
        for (ResolveInfo ri : resInfos) {
            if (ri.activityInfo.packageName.toLowerCase().contains(packageName) ||
                    ri.activityInfo.name.toLowerCase().contains(packageName)) {
                return ri.activityInfo.packageName;
            }
        }
        return null;
    }

    /**
     * Returns null for a null context or an empty path. Otherwise it returns a content Uri on API
     * 24+ and a file Uri below that.
     */
    private static Uri getFileUri(Context context, String filePath) {

        if (context == null || TextUtils.isEmpty(filePath)) {
            return null;
        }

        Uri fileUri = null;
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 24
            fileUri = FileProvider.getUriForFile(context, "wa.statussaver.status.download.FileProvider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }

        return fileUri;
    }

}
