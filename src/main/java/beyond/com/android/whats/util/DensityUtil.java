package beyond.com.android.whats.util;

import android.content.Context;

public class DensityUtil {

    /**
     * dp to pixels at the screen's density, rounded: 200 dp at density 1.5 is 300 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
