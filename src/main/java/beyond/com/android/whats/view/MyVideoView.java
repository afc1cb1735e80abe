/*
 * A RelativeLayout video player that inflates a VideoView with a top title bar and a bottom
 * control panel and drives them itself. Once a source set through setVideoSource is prepared,
 * initPlayback reads the duration and sets up the seek bar. It then starts a thread that polls the
 * position every 500 ms and posts message 0 to uiHandler, which moves the bar and time text on the
 * UI thread. Message 1 hides the bars and the big button, and resetHideTimer reschedules it 3
 * seconds after each interaction. The volatile isStopped flag is shared by both threads and ends
 * the loop when set. The context must be an Activity, since it is cast to one for screen size,
 * orientation and window flags.
 */
package beyond.com.android.whats.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import beyond.com.android.whats.R;

/**
 * @fuction: 自定义的视频播放控件
 */
public class MyVideoView extends RelativeLayout implements View.OnClickListener {

    private Uri videoUri = null; // 视频播放的URL
    private Context context; // 上下文
    // 刷新UI的控件显示
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handler() binds to the looper of the thread that builds this view, so messages
            // posted by the poller thread are handled here on that thread; what 0 means a fresh
            // position, and what 1 means the hide timer fired.
            switch (msg.what) {
                case 0:
                    // Progress is in milliseconds because setMax was given the duration in
                    // milliseconds.
                    progressBar.setProgress(currentPosition); // 刷新显示视频播放到的点
                    setPlayTime(currentPosition);
                    break;
                case 1:
                    // Each part is checked first so that an already hidden view does not replay
                    // its exit animation.
                    if (controlPanel.getVisibility() != GONE) {
                        controlPanel.startAnimation(exitBottomAnim);
                        controlPanel.setVisibility(GONE);
                    }
                    if (titleBar.getVisibility() != GONE) {
                        titleBar.startAnimation(exitTopAnim);
                        titleBar.setVisibility(GONE);
                    }
                    if (bigPlayButton.getVisibility() != GONE) {
                        bigPlayButton.setVisibility(GONE);
                    }
                    break;
            }
        }
    };
    /**
     * Gets message 0 when the back icon is tapped; while it is null, a tap on the icon does
     * nothing.
     */
    private Handler callbackHandler; // 返回一个页面的回调Handler
    private View rootView; // 整个视图布局的View
    private VideoView videoView; // 视频
    private ImageView bigPlayButton; // 大按钮
    private ImageView playButton; // 播放按钮
    private ImageView fullScreenButton; // 全屏按钮
    private SeekBar progressBar; // 播放进度条
    private TextView playTimeText; // 播放时间
    private TextView allTimeText; // 总时长
    private LinearLayout controlPanel; // 下面的布局部分，控制播放界面部分
    private LinearLayout titleBar; // 视频标题
    private ImageView leftIcon; // 返回的界面
    private TextView titleText; // 顶部的文字

    private Animation exitBottomAnim;  // 动画集合
    private Animation exitTopAnim;
    private Animation enterBottomAnim;
    private Animation enterTopAnim;

    private int duration; // 播放的总的时长
    /**
     * Written by the poller thread before it posts message 0, then read when that message is
     * handled.
     */
    private int currentPosition; // 当前播放的点
    /**
     * Captured at each prepare and restored by updateLayoutParams when leaving full screen.
     */
    private int originalWidth; // 显示的宽高
    private int originalHeight;
    private Runnable progressRunnable; // 播放进度条移动
    private Thread progressThread;
    private final int portraitMode = 0;
    private final int landscapeMode = 1;
    /**
     * Volatile because the poller thread reads it in its loop while the UI thread sets it; true
     * means the loop should end.
     */
    private volatile boolean isStopped = true; // 是否停止更新进度
    /**
     * Filled once in init; full screen uses it with x and y swapped, so a reading of 1080 by 1920
     * gives a layout 1920 wide and 1080 high.
     */
    private Point screenSize = new Point(); // 屏幕的宽高
    private boolean isFullScreen = false; // 是否全屏了

    public MyVideoView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void release() {
        // Drops any pending progress or hide messages and ends the progress loop. Once videoView is
        // null, the public playback methods must not be called.
        isStopped = true;
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        videoView = null;
    }

    /**
     * Inflates the layout, finds each child, loads the four slide animations and registers the
     * prepare, completion and click listeners; the play, full-screen and seek bar listeners wait
     * for initPlayback.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        // With this view as root, the layout is attached to it and inflate returns this view, so
        // rootView is the player itself and a tap anywhere on it reaches onClick.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_video_view, this);
        // 实例化
        bigPlayButton = rootView.findViewById(R.id.big_play_button);
        playButton = rootView.findViewById(R.id.play_button);
        fullScreenButton = rootView.findViewById(R.id.full_screen_button);
        progressBar = rootView.findViewById(R.id.progress_bar);
        playTimeText = rootView.findViewById(R.id.tv_play_time);
        allTimeText = rootView.findViewById(R.id.tv_all_time);
        controlPanel = rootView.findViewById(R.id.control_panel);
        videoView = rootView.findViewById(R.id.video_view);
        leftIcon = rootView.findViewById(R.id.iv_left_icon);
        titleText = rootView.findViewById(R.id.tv_title_middle);
        titleBar = rootView.findViewById(R.id.ll_titlebar);
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(screenSize); // 获取屏幕的宽高
        // 以下是加载动画，初始化动画，顶部和底部分别是上下的滑入状态
        exitBottomAnim = AnimationUtils.loadAnimation(context, R.anim.exit_from_bottom);
        enterBottomAnim = AnimationUtils.loadAnimation(context, R.anim.enter_from_bottom);
        exitTopAnim = AnimationUtils.loadAnimation(context, R.anim.exit_from_top);
        enterTopAnim = AnimationUtils.loadAnimation(context, R.anim.enter_from_top);
        // Both bars start hidden, so the first tap on the player shows them.
        controlPanel.setVisibility(View.GONE);
        titleBar.setVisibility(View.GONE);
        // 设置播放状态监听器
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // This runs on every prepare, so each new source rebuilds the progress runnable;
                // a thread starts only when none is polling.
                initPlayback(); // 视频一旦准备好就调用播放控制函数
            }
        });

        // 播放完毕监听器
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setImageResource(R.drawable.vv_play_btn); // 恢复图标
                bigPlayButton.setImageResource(R.drawable.vv_play_btn); // 恢复视频播放按钮状态
                // Besides rewinding, setting isStopped ends the progress loop. startPlayback later
                // clears it again and starts a fresh thread if the old one is no longer alive.
                videoView.seekTo(0); //恢复播放按钮点
                progressBar.setProgress(0); // 恢复播放条
                setPlayTime(0); // 恢复播放时间
                isStopped = true; // 恢复开始播发状态
                resetHideTimer(); // 刷新隐藏控制状态
            }
        });

        // 设置部分控件的监听器
        rootView.setOnClickListener(this);
        leftIcon.setOnClickListener(this);

    }

    // 初始化视频进度条操作
    private void initPlayback() {
        // getDuration gives milliseconds; the same value becomes the seek bar maximum below.
        duration = videoView.getDuration(); // 获取播放的时长
        // 时间显示类
        int playSecond = duration / 1000;
        String currentTime = "00:00";
        playTimeText.setText(currentTime);
        // Minutes and seconds are each padded to two digits: 125000 ms gives 125 s, which is 2
        // minutes and 5 seconds, so 02:05; minutes are not folded into hours, so 3725 s shows
        // 62:05.
        String allTime = (playSecond / 60 > 9 ? playSecond / 60 : "0" + playSecond / 60) + ":" + (playSecond % 60 > 9 ? playSecond % 60 : "0" + playSecond % 60);
        allTimeText.setText(allTime);
        // 播放进度条
        progressBar.setMax(duration);
        progressBar.setProgress(0);

        // 更新进度条线程
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs until isStopped is set by a stop, a completion, release or an error below,
                // checking roughly every 500 ms.
                while (!isStopped) {
                    try {
                        // The null check covers release, which clears videoView while this thread
                        // may still be looping; nothing is posted while playback is paused.
                        if (videoView != null && videoView.isPlaying()) {
                            currentPosition = videoView.getCurrentPosition();
                            uiHandler.sendEmptyMessage(0);
                        }
                    } catch (IllegalStateException e) {
                        isStopped = true;
                        e.printStackTrace();
                    }

                    try {
                        // Gives two updates per second; the flag is only checked after this sleep,
                        // so a stopped loop may live up to 500 ms longer.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        isStopped = true;
                        e.printStackTrace();
                    }
                }
            }
        };

        // 重新设置移动的控制条部分监听器
        bigPlayButton.setOnClickListener(this);
        // The play and full-screen buttons reach onClick only after the first prepare; later
        // prepares just set the same listener again.
        playButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags seek: progress set by the poller also lands here with fromUser false,
                // and seeking on it would seek to where playback already is every 500 ms.
                if (fromUser) { // 如果是用户触发视频就定位到对应的点
                    videoView.seekTo(progress);
                    setPlayTime(progress); // 播放的时间就到了对着的位置
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancelling the pending hide keeps the controls up while the thumb is held.
                uiHandler.removeMessages(1); // 开始拖动就取消隐藏
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                uiHandler.sendEmptyMessageDelayed(1, 3000); // 拖动完毕三秒后隐藏
            }
        });

        // getWidth and getHeight give the laid-out size at prepare time, which setPortrait later
        // restores.
        originalWidth = getWidth(); // 最初是竖着的，所以宽屏
        originalHeight = getHeight(); // 高度也用竖着的

        // 启动一个线程，更新进度条
        // isStopped must be cleared before start, or the loop exits at once.
        isStopped = false;
        // Same guard as startPlayback, so a later prepare does not start a second poller while one
        // is still alive.
        if (progressThread == null || !progressThread.isAlive()) {
            progressThread = new Thread(progressRunnable);
            progressThread.start();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the player toggles the panel, the title bar and the big button together, judged
        // by the panel alone; only showing them schedules the hide.
        if (v == rootView) {  // 如果触发的是整个视图，就切换控制栏的显示状态
            if (controlPanel.getVisibility() == VISIBLE) { // 控制栏显示就隐藏，否则就显示
                controlPanel.startAnimation(exitBottomAnim);
                controlPanel.setVisibility(GONE);
                titleBar.startAnimation(exitTopAnim);
                titleBar.setVisibility(GONE);
                bigPlayButton.setVisibility(GONE);
            } else {
                controlPanel.startAnimation(enterBottomAnim);
                controlPanel.setVisibility(VISIBLE);
                titleBar.startAnimation(enterTopAnim);
                titleBar.setVisibility(VISIBLE);
                bigPlayButton.setVisibility(VISIBLE);
                resetHideTimer(); // 三秒后就隐藏
            }

        } else if (v.getId() == R.id.big_play_button) { // 大按钮控制
            // The big button and the bar button do the same toggle, chosen by the player's current
            // state rather than by the icon.
            if (videoView.isPlaying()) {
                pausePlayback();
            } else {
                startPlayback();
            }
            resetHideTimer(); // 三秒隐藏

        } else if (v.getId() == R.id.play_button) { // 控制栏的播放按钮
            if (videoView.isPlaying()) {
                pausePlayback();
            } else {
                startPlayback();
            }
            resetHideTimer();

        } else if (v.getId() == R.id.full_screen_button) { // 全屏按钮
            // The current configuration orientation decides the direction, not isFullScreen, so a
            // device already in landscape goes back to portrait.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setLandscape();
            } else {
                setPortrait(); // 竖起的屏幕
            }
            resetHideTimer();

        } else if (v.getId() == R.id.iv_left_icon && callbackHandler != null) {
            callbackHandler.sendEmptyMessage(0); // 在详情页面需要回调
        }
    }

    // 设置播放的时间
    private void setPlayTime(int millis) {
        // Formats milliseconds as mm:ss the same way initPlayback formats the total: 65000 ms
        // gives 65 s, which is 1 minute and 5 seconds, so 01:05.
        String currentTime;
        int playSecond = millis / 1000;

        currentTime = (playSecond / 60 > 9 ? (playSecond / 60 + "") : ("0" + playSecond / 60)) + ":" + (playSecond % 60 > 9 ? (playSecond % 60 + "") : ("0" + playSecond % 60));
        playTimeText.setText(currentTime);
    }

    // 更新布局（全屏和非全屏切换）
    private void updateLayoutParams() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (isFullScreen) {
            // Width takes the screen height and height takes the screen width, turning the size
            // read in portrait into a landscape one.
            params.width = screenSize.y;
            params.height = screenSize.x;
        } else {
            params.width = originalWidth;
            params.height = originalHeight;
        }
        setLayoutParams(params);
    }

    private void resetHideTimer() {
        // Removing the pending message first restarts the 3 second countdown instead of leaving an
        // earlier, sooner hide in place.
        uiHandler.removeMessages(1); // 刷新隐藏时间
        uiHandler.sendEmptyMessageDelayed(1, 3000);
    }

    // 对外设置视频的播放源
    public void setVideoSource(Uri uri, String topTitle, Handler callback) {
        videoUri = uri;
        // VideoView prepares the source asynchronously; onPrepared then runs initPlayback, which
        // wires up the controls.
        videoView.setVideoURI(videoUri); // 设置播放源
        titleText.setText(topTitle); // 视频标题

        // Replaces any earlier callback; null turns the back icon into a no-op.
        callbackHandler = callback;
    }

    // 对外暴露播放视频
    public void play() {
        startPlayback();
    }

    // 对外暴露的暂停播放
    public void pause() {
        pausePlayback();
    }

    public boolean canPause() {
        return videoView.canPause();
    }

    // 停止播放
    public void stopPlayback() {
        // Ends the poller and stops the player, leaving the seek bar, the time text and the button
        // icons as they were.
        isStopped = true;
        videoView.stopPlayback();
    }

    // 对外暴露的视频的来源
    public Uri getVideoUri() {
        return videoUri;
    }

    // 设置视频的背景图片
    public void setInitPicture(Drawable drawable) {
        videoView.setBackground(drawable);
    }

    // 获取视频播放的进度
    public int getVideoProgress() {
        return videoView.getCurrentPosition();
    }

    // 是否在播放视频
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    // 设置全屏和竖起来的屏幕
    public void setPortrait() {
        // The flag is set before updateLayoutParams, which reads it to pick the saved original
        // size.
        isFullScreen = false;
        Activity hostActivity = ((Activity) context);
        hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖起来
        hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        updateLayoutParams();
    }

    public void setLandscape() {
        isFullScreen = true;
        Activity hostActivity = ((Activity) context);
        hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        hostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        updateLayoutParams();
    }

    public void setVideoViewLayoutParams(RelativeLayout.LayoutParams params) {
        videoView.setLayoutParams(params);
    }

    // 开始播放
    private void startPlayback() {
        // A new poller starts only when none is alive, so repeated play calls never stack threads;
        // one that is still sleeping after a stop keeps polling. Before the first prepare,
        // progressRunnable is null and the thread runs nothing.
        isStopped = false;
        if (progressThread == null || !progressThread.isAlive()) {
            progressThread = new Thread(progressRunnable);
            progressThread.start();
        }

        videoView.start();
        bigPlayButton.setImageResource(R.drawable.vv_stop_btn);
        playButton.setImageResource(R.drawable.vv_stop_btn);
    }

    // 暂停播放
    private void pausePlayback() {
        // The poller keeps running while playback is paused but posts nothing, since it only reads
        // the position while playing.
        videoView.pause();
        bigPlayButton.setImageResource(R.drawable.vv_play_btn);
        playButton.setImageResource(R.drawable.vv_play_btn);
    }
}
