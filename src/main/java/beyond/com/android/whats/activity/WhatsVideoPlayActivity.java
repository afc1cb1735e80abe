/*
 * Plays one video whose path, name and pixel size arrive as intent extras. onCreate inflates the
 * layout, then initView sizes the video view and picks the orientation from the size extras, and
 * then playVideo hands the URI, name and handler to the view. A message with what 0 sent to that
 * handler closes the screen. Playback pauses in onPause and restarts in onResume when the view is
 * not playing, and onDestroy releases the player and drops any queued messages.
 */
package beyond.com.android.whats.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import beyond.com.android.whats.R;
import beyond.com.android.whats.util.AppConfig;
import beyond.com.android.whats.util.DebugLog;
import beyond.com.android.whats.util.ToastUtil;
import beyond.com.android.whats.view.MyVideoView;

import com.umeng.analytics.MobclickAgent;

import tran.com.android.talpa.app_core.log.LogPool;

public class WhatsVideoPlayActivity extends Activity {
	private String videoPath;
	private static String TAG = "xgetLog_WhatsVideoPlayActivity";
	private MyVideoView videoView;
	/**
	 * Message 0 finishes the activity unless it is already finishing. Returning false means
	 * Handler's own handleMessage also runs, and here that does nothing.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				if (!isFinishing()) {
					finish();
				}
				break;
			default:
				break;
			}
			return false;
		}
	});

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);
		// initView must run first because playVideo uses the videoView field that it assigns.
		initView();
		playVideo();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// This also runs right after onCreate, so a view that has a source but is not playing yet
		// is started here. Any exception from play is only printed.
		if (videoView != null && !videoView.isPlaying()) {
			try {
				DebugLog.logDebug(TAG, "onResume isPlaying false");
				videoView.play();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (videoView != null && videoView.canPause()) {
			videoView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releasePlayer();

		if (handler != null) {
			// A null token removes every pending message, so a queued message 0 cannot call finish
			// after destruction.
			handler.removeCallbacksAndMessages(null);
		}

	}

	private void initView() {
		videoView = findViewById(R.id.vv_video_play);

		adjustOrientation();
	}

	private void playVideo() {
		try {
			videoPath = getIntent().getStringExtra("videoPath");
			String videoName = getIntent().getStringExtra("name");
			// A missing or empty path shows the error toast and closes the screen without touching
			// the view.
			if (TextUtils.isEmpty(videoPath)) {
				ToastUtil.showToast(getString(R.string.video_play_error));
				finish();
			} else {
				Uri uri = Uri.parse(videoPath);
				videoView.setVideoSource(uri, videoName, handler);
				LogPool.e(TAG, "videoplay start:" + uri.getPath());
			}
		} catch (Exception e) {

			LogPool.e(TAG, "videoplay error:" + e.getMessage());
			e.printStackTrace();

			ToastUtil.showToast(getString(R.string.video_play_error));
			finish();
		}
	}

	private void releasePlayer() {
		try {
			videoView.stopPlayback();
			videoView.release();
			// Clearing the field makes the null checks in onResume and onPause skip the released
			// view.
			videoView = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void adjustOrientation() {
		// Missing extras default to 0, so with both at 0 the check h > w fails and the screen goes
		// landscape.
		int w = getIntent().getIntExtra("width", 0);
		int h = getIntent().getIntExtra("height", 0);
		DebugLog.logError(TAG, "width:" + w + ", height:" + h + ", sw:" + AppConfig.screenWidth + ", sh:" + AppConfig.screenHeight);
		// For example, a 720x1280 video is taller than wide, so it gets portrait. On a screen 1080
		// wide, 1080 > 720, so the view also gets match-parent, centered layout params.
		if (h > w) {

			// Portrait video narrower than the screen: let the view fill the parent, centered
			if (AppConfig.screenWidth > w) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				videoView.setVideoViewLayoutParams(params);

			}

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		}
	}
}
