/*
 * Thin static wrappers that forward a named event, either alone or with string key-value
 * parameters, to MobclickAgent.onEvent for analytics reporting.
 */
package beyond.com.android.whats.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class AnalyticsUtil {

    /**
     * 无参数
     */
    public static void logEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 带命名参数
     */
    public static void logEventWithParams(Context context, String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(context, eventId, params);
    }

}
