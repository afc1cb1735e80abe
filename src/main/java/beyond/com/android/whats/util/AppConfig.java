/*
 * Process-wide static settings; screenWidth and screenHeight stay 0 until some caller assigns
 * them.
 */
package beyond.com.android.whats.util;

public class AppConfig {
    public static String storagePath = "/storage/emulated/0";
    public static String videoMimeType = "video/*";
    public static String imageMimeType = "image/*";

    public static int screenWidth;
    public static int screenHeight;
}
