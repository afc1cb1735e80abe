/*
 * A ViewPager whose touch handling catches IllegalArgumentException from the base class, logs it
 * and carries on instead of letting it propagate.
 */
package beyond.com.android.whats.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import beyond.com.android.whats.util.DebugLog;

/**
 * @fuction: 捕获触摸异常的ViewPager
 */
public class ViewPagerFixed extends ViewPager{
    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            DebugLog.logError("xgetLog_", "ViewPagerFixed error0:" + e.getMessage());
            e.printStackTrace();
        }
        // After a caught exception, the event counts as not handled.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            DebugLog.logError("xgetLog_", "ViewPagerFixed error1:" + e.getMessage());
            e.printStackTrace();
        }
        // False here means the pager does not take over the gesture from its children.
        return false;
    }
}
