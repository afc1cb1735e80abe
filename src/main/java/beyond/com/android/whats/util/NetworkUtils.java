/*
 * Chooses the server base URL and reports whether an active Wi-Fi or mobile connection exists.
 * getBaseUrl prefers the whats.server system property, then picks one of two fixed hosts by
 * DebugConfig.isTestServer(). baseUrl appends a fixed page name to that result.
 */
package beyond.com.android.whats.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import tran.com.android.talpa.app_core.base.TalpaApplication;

public class NetworkUtils {
    /**
     * Computed once at class initialisation, so later changes to the property or test flag do not
     * reach it.
     */
    public static String baseUrl = getBaseUrl()+"whatsapp.html";
    public static String getBaseUrl(){
        // A run on this machine points the app at its own server: -Dwhats.server=http://127.0.0.1:PORT/
        String server = System.getProperty("whats.server");
        if (server != null) {
            return server;
        }
        if( DebugConfig.isTestServer() ){
            return "http://203.0.113.1:8080/";
        }else{
            return "http://203.0.113.2/";
        }
    }
    public static boolean isNetworkAvailable() {
        boolean flag = false;
        ConnectivityManager cm = (ConnectivityManager) TalpaApplication.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network gives false, and so does any other connection type such as Ethernet or
        // Bluetooth.
        if (networkInfo != null) {
            int type = networkInfo.getType();
            if ((type == ConnectivityManager.TYPE_WIFI) || (type == ConnectivityManager.TYPE_MOBILE)) {
                flag = true;
            }
        }
        return flag;
    }
}
