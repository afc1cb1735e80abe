package tran.com.android.talpa.app_core;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "tran.com.android.talpa.app_core";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "glide";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
