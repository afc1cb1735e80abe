package beyond.com.android.whats.util;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class DebugConfig {
    private static final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

    /**
     * Preference key that marks the saved-video report (VD_023) as sent.
     */
    public static String getStatsKey() {
        return "key_stats_video_count";
    }

    /**
     * The system locale, such as "zh_CN" or "en_US".
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().toString();
    }

    public static boolean isTestServer() {
        return false;
    }

    /**
     * A new id on every call, never one given before in this process: it starts at the current
     * time in milliseconds and counts up.
     */
    public static long nextId() {
        return lastId.incrementAndGet();
    }

    /**
     * Keeps two files named from the same second apart, such as "_1785574800001".
     */
    public static String uniqueSuffix() {
        return "_" + nextId();
    }

    /**
     * The retriever's metadata string as a number; 0 when it is null or not a number.
     */
    public static long toLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int toInt(String value) {
        return (int) toLong(value);
    }
}
