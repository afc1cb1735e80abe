/*
 * Shows a short toast using the application context from TalpaApplication, so it can be called
 * without an Activity. Any exception is caught and printed.
 */
package beyond.com.android.whats.util;

import android.widget.Toast;

import tran.com.android.talpa.app_core.base.TalpaApplication;

public class ToastUtil {

    public static void showToast(String msg) {

        try {
            Toast.makeText(TalpaApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
