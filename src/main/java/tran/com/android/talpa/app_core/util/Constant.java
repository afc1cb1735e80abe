/*
 * Fixed file locations under the external storage root, resolved once when the class loads;
 * downloads go to the root itself.
 */
package tran.com.android.talpa.app_core.util;

import android.os.Environment;

public class Constant {
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/";
    public static final String LOG_DIR = FILE_PATH + "TalpaLog/";
    public static final String DOWNLOAD_DIR = FILE_PATH;
}
