/*
 * Shows a swipeable full-screen pager over image paths passed in the starting intent.
 * PhotoPagerAdapter draws the pages and reports taps back through the handler as message 1. The
 * same path list feeds both the adapter and deletion: a delete takes the current index out of the
 * list, removes the file, broadcasts the path on the default EventBus, and then either closes or
 * hands the shorter list back to the adapter. Pending handler messages are dropped in onDestroy.
 */
package beyond.com.android.whats.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import beyond.com.android.whats.R;
import beyond.com.android.whats.adapter.PhotoPagerAdapter;
import beyond.com.android.whats.event.PathEvent;
import beyond.com.android.whats.util.FileUtils;
import beyond.com.android.whats.view.ViewPagerFixed;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Pages through the photos of "imgList", starting at "selPage". A tap shows or hides the bar;
 * delete removes the shown file and tells the lists through PathEvent.
 */
public class WhatsPhotoViewActivity extends Activity implements View.OnClickListener {
    private ViewPagerFixed viewPager;
    private PhotoPagerAdapter adapter;
    /**
     * Given to the adapter in onCreate and handed to it again through setUrls after each removal.
     */
    private ArrayList<String> paths;
    private View photoBar;

    /**
     * Message 1 comes from the adapter on a tap.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // Any state other than VISIBLE, including INVISIBLE, turns the bar visible; GONE
                // also frees the space the bar took up.
                photoBar.setVisibility(photoBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
            // Returning false passes the message on to Handler.handleMessage, which this plain
            // Handler does not override, so nothing more happens.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        // Callers must put an "imgList" extra; without it this is null and both the adapter and
        // deletion would be working with no list.
        paths = getIntent().getStringArrayListExtra("imgList");
        photoBar = findViewById(R.id.rl_photo_bar);
        findViewById(R.id.iv_photo_back).setOnClickListener(this);
        findViewById(R.id.iv_photo_delete).setOnClickListener(this);
        viewPager = findViewById(R.id.vp_photo);
        adapter = new PhotoPagerAdapter(this, paths, handler);
        viewPager.setAdapter(adapter);
        // Without a "selPage" extra the pager opens on the first page.
        viewPager.setCurrentItem(getIntent().getIntExtra("selPage", 0));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_photo_back) {
            finish();
        } else {
            deleteShownPhoto();
        }
    }

    private void deleteShownPhoto() {
        // remove(int) returns the path it took out. For example, with three paths and page 1
        // showing, the middle path is removed and two remain.
        String path = paths.remove(viewPager.getCurrentItem());
        FileUtils.deleteFile(path);
        // The event is posted before the empty check, so listeners also hear about the last photo
        // being deleted.
        EventBus.getDefault().post(new PathEvent(path));
        // Closing once the list is empty keeps the pager from ever being left with no pages.
        if (paths.isEmpty()) {
            finish();
            return;
        }
        adapter.setUrls(paths);
        adapter.invalidateViews();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null clears every queued message, so no late tap can reach the bar after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
