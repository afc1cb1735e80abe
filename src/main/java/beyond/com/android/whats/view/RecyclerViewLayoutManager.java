package beyond.com.android.whats.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical list layout of the media tabs.
 */
public class RecyclerViewLayoutManager extends LinearLayoutManager {

    public RecyclerViewLayoutManager(Context context) {
        super(context);
    }
}
