/*
 * Runs a three-tab pager: videos and images read from MediaStore by background AsyncTasks once
 * read-storage permission is present, plus a third page with its own fragment. EventBus events
 * posted elsewhere add new media, remove a photo, hide each fragment's loading view and toggle a
 * dot on the third tab, while counters on the first two tabs track additions not yet seen. A
 * select mode swaps the app bar for a delete bar. Deletions run on a worker thread, report back
 * through a main-thread Handler, and hand the paths to a MediaScannerConnection so the media store
 * re-checks them.
 */
package beyond.com.android.whats.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import beyond.com.android.whats.R;
import beyond.com.android.whats.api.CommonApiUtils;
import beyond.com.android.whats.adapter.MainFragmentAdapter;
import beyond.com.android.whats.event.DownloadFinishEvent;
import beyond.com.android.whats.event.DownloadStartEvent;
import beyond.com.android.whats.event.FlagEvent;
import beyond.com.android.whats.event.MediaListEvent;
import beyond.com.android.whats.event.PathEvent;
import beyond.com.android.whats.event.RefreshEvent;
import beyond.com.android.whats.fragment.ImageFragment;
import beyond.com.android.whats.fragment.VideoFragment;
import beyond.com.android.whats.fragment.WhatsFragment;
import beyond.com.android.whats.greendao.GreenDaoManager;
import beyond.com.android.whats.greendao.bean.FileDownloadData;
import beyond.com.android.whats.greendao.bean.UserEntity;
import beyond.com.android.whats.greendao.gen.FileDownloadDataDao;
import beyond.com.android.whats.storage.MediaItem;
import beyond.com.android.whats.util.AnalyticsUtil;
import beyond.com.android.whats.util.AppConfig;
import beyond.com.android.whats.util.AppVersionUtils;
import beyond.com.android.whats.util.DebugConfig;
import beyond.com.android.whats.util.DebugLog;
import beyond.com.android.whats.util.FileUtils;
import beyond.com.android.whats.util.PermissionUtil;
import beyond.com.android.whats.util.PreferenceUtil;
import beyond.com.android.whats.util.ShareUtil;
import beyond.com.android.whats.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tran.com.android.talpa.app_core.log.LogPool;

/**
 * The activity is its own click listener, so the three delete-bar buttons share one onClick
 * dispatch. Lifecycle callbacks register and release the EventBus subscription, the locale
 * receiver, the load tasks and the scanner connection.
 */
public class WhatsMainActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Insertion order fixes the page positions: 0 video, 1 image, 2 the third fragment.
     * currentTab, onPageSelected, updateTabColors and the delete dialog all rely on these indices.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private VideoFragment videoFragment;
    private ImageFragment imageFragment;
    private WhatsFragment whatsFragment;
    private DrawerLayout drawerLayout;

    private static String logTag = "xgetLog_WhatsMainActivity";
    /**
     * These hold the boolean results of hideLoading or updateListData. Once a flag is true, the
     * matching init event below is ignored.
     */
    private boolean videoInited;
    private boolean imageInited;
    private boolean downloadInited;
    // 记录视频列表
    private List<MediaItem> videoItems = new ArrayList<>();
    // 记录图片列表
    private List<MediaItem> imageItems = new ArrayList<>();
    private List<MediaItem> downloadingItems = new ArrayList<>();

    /**
     * These are kept so onDestroy can cancel them. Each startLoading call replaces them with new
     * instances.
     */
    private VideoLoadTask videoTask;
    private ImageLoadTask imageTask;

    private AppBarLayout appBarLayout;
    private RelativeLayout deleteBar;
    private ImageView cancelButton, selectAllButton, deleteSelButton;
    /**
     * Shared by both media tabs, flipped on every select-all press and cleared when select mode
     * starts.
     */
    private boolean allSelected;
    private Dialog confirmDialog;
    private MainFragmentAdapter pagerAdapter;
    /**
     * This is the index of the selected page, set by onPageSelected and starting at 0.
     * toggleSelectAll and the delete dialog act on whichever tab it names when they run. Being
     * public, it can also be read or set from outside this class.
     */
    public int currentTab;

    private FileDownloadDataDao downloadDao;

    private TextView videoBadgeText, imageBadgeText, videoTabText, imageTabText, downloadTabText;
    /**
     * These accumulate items added by events since the tab was last opened, rather than holding a
     * total.
     */
    private int videoBadgeCount, imageBadgeCount;
    private TextView versionText;

    private FrameLayout videoBadgeLayout;
    private FrameLayout imageBadgeLayout;
    private LinearLayout downloadRedDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogPool.d(logTag, "onCreate");
        super.onCreate(savedInstanceState);
        // Views and fragments are built before EventBus registration, so subscriber methods never
        // see them unset.
        setContentView(R.layout.activity_tab_layout);
        initViews();
        EventBus.getDefault().register(this);
        scanClient = new MediaScanClient();
        registerLocaleReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogPool.d(logTag, "onResume");
        // This pairs with the onPause call so the analytics library can bound the time the screen
        // is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_overaction, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pressed while the delete bar is visible only leaves select mode. Otherwise the
        // first press shows a toast and stores the time, and a press within 2000 ms of it falls
        // through to the default handling. Example: presses at 10000 and 11500 ms fall through;
        // presses at 10000 and 12500 ms only re-arm the timer. Other keys go straight to the
        // superclass.
        boolean result = false;
        // 在删除模式下，点击返回退出删除模式
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (deleteBar.getVisibility() == View.VISIBLE) {
                cancelSelection();
                result = true;
            } else {
                // 非删除模式下，需启动双击确认退出
                if (System.currentTimeMillis() - lastBackTime <= 2000) {
                    return super.onKeyDown(keyCode, event);
                }
                result = true;
                ToastUtil.showToast(getString(R.string.a_back_exit_notice));
                lastBackTime = System.currentTimeMillis();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * This starts at 0, so the first back press is always far more than 2000 ms past it and only
     * shows the notice.
     */
    private long lastBackTime = 0;

    @Override
    protected void onDestroy() {
        // Releases what onCreate and later calls set up: the locale receiver, the EventBus
        // registration, any running load task, queued Handler messages from delete workers, and an
        // open scanner connection. Clearing the Handler drops a delete result already queued, so
        // it is not applied to fragments of a destroyed activity.
        super.onDestroy();
        LogPool.e(logTag, "onDestroy()");
        unregisterReceiver(localeReceiver);
        EventBus.getDefault().unregister(this);
        confirmDialog = null;
        if (videoTask != null) {
            videoTask.cancel(true);
            videoTask = null;
        }
        if (imageTask != null) {
            imageTask.cancel(true);
            imageTask = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mediaScanner != null && mediaScanner.isConnected()) {
            mediaScanner.disconnect();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Home opens the navigation drawer. The second action starts the launch intent of a fixed
        // package, and any exception while doing so, including a missing package, is caught and
        // turned into the not-installed toast.
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.action_whatsapp:
                try {
                    startActivity(getPackageManager().getLaunchIntentForPackage("com.whatsapp"));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(getString(R.string.s_uninstall_msg, "WhatsApp"));
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);

        }
        return result;
    }

    /**
     * Adds to the running total rather than setting it. Example: events bringing 3 and then 2 new
     * videos show 5 until clearVideoBadge runs on opening tab 0.
     */
    private void addVideoBadge(int count) {
        videoBadgeCount += count;
        videoBadgeText.setText(videoBadgeCount + "");
        videoBadgeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only the count and visibility are reset. The old number stays in the text view until the
     * next add rewrites it.
     */
    private void clearVideoBadge() {
        videoBadgeCount = 0;
        videoBadgeLayout.setVisibility(View.GONE);
    }

    private void addImageBadge(int count) {
        imageBadgeCount += count;
        imageBadgeText.setText(imageBadgeCount + "");
        imageBadgeLayout.setVisibility(View.VISIBLE);
    }

    private void clearImageBadge() {
        imageBadgeCount = 0;
        imageBadgeLayout.setVisibility(View.GONE);
    }

    /**
     * Each of the three init handlers hides one fragment's loading view the first time its event
     * arrives. RefreshEvent drives the video tab, DownloadStartEvent the third tab, and
     * DownloadFinishEvent the image tab. The flag stores hideLoading's result, so a false return
     * keeps the handler armed for the next event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFragmentInitEvent(RefreshEvent event) {
        if (!videoInited) {
            LogPool.e(logTag, "onVideoFragmentInitEvent!");
            videoInited = videoFragment.hideLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadFragInitFinishEvent(DownloadStartEvent event) {
        if (!downloadInited) {
            LogPool.e(logTag, "onDownloadFragInitFinishEvent!");
            downloadInited = whatsFragment.hideLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageFragInitFinishEvent(DownloadFinishEvent event) {
        if (!imageInited) {
            LogPool.e(logTag, "onImageFragInitFinishEvent!");
            imageInited = imageFragment.hideLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabDownloadRedDianEvent(FlagEvent event) {
        LogPool.d(logTag, "onTabTwoRedDianRefreshEvent! isShow:" + event.isEnabled());
        // The null check covers events that arrive before initTabs has wired tab 2's custom view.
        // onPageSelected posts FlagEvent(false) here to hide the dot.
        if (downloadRedDot != null) {
            downloadRedDot.setVisibility(event.isEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoDeleteEvent(PathEvent event) {
        LogPool.d(logTag, "onPhotoDeleteEvent!");
        String path = event.getPath();
        MediaItem item = null;
        for (int i = 0; i < imageItems.size(); i++) {
            if (imageItems.get(i).getPath().equalsIgnoreCase(path)) {
                item = imageItems.get(i);
                break;
            }
        }
        if (item != null) {
            imageItems.remove(item);
            imageFragment.updateListData(imageItems);
            scanMedia(path, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWhatsAppEvent(MediaListEvent event) {
        List<MediaItem> eventItems = event.getItems();

        if (eventItems != null && eventItems.size() > 0) {
            LogPool.d(logTag, "onWhatsAppEvent size:" + eventItems.size() + ", file0:" + eventItems.get(0).getPath());
            int newVideoCount = 0;
            int newImageCount = 0;
            List<String> paths = new ArrayList<>();
            for (MediaItem info : eventItems) {
                DebugLog.logDebug(logTag, "path: " + info.getPath());
                // 类型2为视频
                if (info.getMediaType() == 2) {
                    videoItems.add(0, info);
                    newVideoCount++;
                } else {
                    imageItems.add(0, info);
                    newImageCount++;
                }
                paths.add(info.getPath());
            }
            if (newVideoCount > 0) {
                videoFragment.updateListData(videoItems);
                addVideoBadge(newVideoCount);
            }
            if (newImageCount > 0) {
                imageFragment.updateListData(imageItems);
                addImageBadge(newImageCount);
            }
            scanMedia(null, paths);
        }
    }

    /**
     * Created lazily by scanMedia on first use and then reused. onScanCompleted closes it, and
     * scanMedia opens it again only when it is not connected.
     */
    private MediaScannerConnection mediaScanner;
    private MediaScanClient scanClient;

    /**
     * 刷新媒体库
     */
    private class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        /**
         * These paths are read when the connection comes up. scanMedia sets them before calling
         * connect, each only when the new value is non-empty.
         */
        private String scanPath;
        private java.util.List<String> extraPaths;

        public void setScanPath(String path) {
            scanPath = path;
        }

        public void setExtraPaths(List<String> list) {
            extraPaths = list;
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            if (mediaScanner.isConnected()) {
                mediaScanner.disconnect();
            }
        }

        @Override
        public void onMediaScannerConnected() {
            // Runs once the connection binds and queues the single path first, then each extra
            // path in list order. An exception is logged and ends the loop, so the remaining paths
            // of that round are not queued.
            LogPool.d(logTag, "onMediaScannerConnected scanFile " + scanPath + ", " + extraPaths);
            try {
                if (!TextUtils.isEmpty(scanPath)) {
                    mediaScanner.scanFile(scanPath, null);
                }
                if (extraPaths != null && extraPaths.size() > 0) {
                    for (String path : extraPaths) {
                        mediaScanner.scanFile(path, null);
                    }
                }
            } catch (Exception e) {
                DebugLog.logError(logTag, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * initViews sets up the toolbar, drawer, navigation header and menu, tabs, delete bar, user
     * registration and screen metrics. The DAO must be fetched before initTabs, because initTabs
     * may start the load tasks that query it at once.
     */
    private void initViews() {
        appBarLayout = findViewById(R.id.appbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.m_menu);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        drawerLayout = findViewById(R.id.dl_main_drawer);
        // The two string ids fill the toggle's open and close accessibility descriptions. Only the
        // opened callback adds work, logging an analytics event.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.ai_downed, R.string.app_downing) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                LogPool.d(logTag, "onDrawerOpened");
                //打开左侧菜单
                AnalyticsUtil.logEvent(WhatsMainActivity.this, "VD_002");
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
        NavigationView navigationView = findViewById(R.id.nv_main_navigation);
        if (null != navigationView) {
            View headerView = navigationView.getHeaderView(0);
            if (null != headerView) {
                bindVersionText(headerView);
            }
            // The NavigationView's first child is cast to its internal menu list so the scrollbar
            // and overscroll effect can be turned off. The null check guards a layout where that
            // child is absent.
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (null != navigationMenuView) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
                navigationMenuView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            // A null tint list keeps the menu icons in their own drawable colors instead of the
            // view's tint.
            navigationView.setItemIconTintList(null);
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    // Each press checks the item and closes the drawer. Feedback and about fill
                    // intent; review and share act directly and leave intent null, so nothing is
                    // started for them. Returning true keeps the pressed item shown as selected.
                    menuItem.setChecked(true);
                    drawerLayout.closeDrawers();
                    Intent intent = null;
                    if (menuItem.getItemId() == R.id.nav_feedback) {
                        intent = new Intent(WhatsMainActivity.this, WhatsFeedBackActivity.class);
                        AnalyticsUtil.logEvent(WhatsMainActivity.this, "VD_008");
                    } else if (menuItem.getItemId() == R.id.nav_review) {
                        ShareUtil.rateOnGooglePlay(WhatsMainActivity.this);
                    } else if (menuItem.getItemId() == R.id.nav_share) {
                        ShareUtil.shareAppText(WhatsMainActivity.this);
                        AnalyticsUtil.logEvent(WhatsMainActivity.this, "VD_006");
                    } else if (menuItem.getItemId() == R.id.nav_about) {
                        intent = new Intent(WhatsMainActivity.this, WhatsAboutActivity.class);
                        AnalyticsUtil.logEvent(WhatsMainActivity.this, "VD_010");
                    }
                    if (null != intent) {
                        startActivity(intent);
                    }
                    return true;
                }
            });
        }
        // Both load tasks read this on their worker threads to map finished downloads to their
        // sources.
        downloadDao = GreenDaoManager.getInstance().getSession().getFileDownloadDataDao();
        initTabs();

        deleteBar = findViewById(R.id.rl_delete);
        cancelButton = findViewById(R.id.iv_left_de_cancel);
        selectAllButton = findViewById(R.id.iv_de_all_sel);
        deleteSelButton = findViewById(R.id.iv_delete_sel);
        cancelButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        deleteSelButton.setOnClickListener(this);

        // Registration runs only when no token is stored, so it happens on first launch or after
        // the preference is cleared. Nothing here waits for its result.
        String userToken = PreferenceUtil.getString(this, PreferenceUtil.userToken);
        LogPool.e(logTag, "user token empty:" + TextUtils.isEmpty(userToken));
        if (TextUtils.isEmpty(userToken)) {
            // 注册用户，获得token
            CommonApiUtils.registerUser();
        }

        loadScreenMetrics();
    }

    /**
     * Builds the pager from three fragments in fixed order. Any fragment the manager already holds
     * under the tags video, image or whats is reused before a new one is created. The video and
     * image fragments are given this activity's lists before loading starts.
     */
    private void initTabs() {
        tabLayout = findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.ai_downed));
        titles.add(getString(R.string.tab_name_image));
        titles.add(getString(R.string.app_downing));
        FragmentManager manager = getSupportFragmentManager();
        if (manager != null) {
            videoFragment = (VideoFragment) manager.findFragmentByTag("video");
            if (videoFragment == null) {
                videoFragment = new VideoFragment();
                manager.beginTransaction().add(videoFragment, "video");
            }
            videoFragment.setVideoList(videoItems);
            fragments.add(videoFragment);

            imageFragment = (ImageFragment) manager.findFragmentByTag("image");
            LogPool.d(logTag, "mImageFragment1 = " + imageFragment);
            if (imageFragment == null) {
                imageFragment = new ImageFragment();
                manager.beginTransaction().add(imageFragment, "image");
                LogPool.d(logTag, "mImageFragment = " + imageFragment);
            }
            imageFragment.setListData(imageItems);
            fragments.add(imageFragment);

            whatsFragment = (WhatsFragment) manager.findFragmentByTag("whats");
            if (whatsFragment == null) {
                whatsFragment = new WhatsFragment();
                manager.beginTransaction().add(whatsFragment, "whats");
            }
            fragments.add(whatsFragment);

            pagerAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager = findViewById(R.id.viewpager);
            viewPager.setAdapter(pagerAdapter);
            // A limit equal to the fragment count (3) keeps every page alive while off screen, so
            // updateListData calls reach fragments that are not visible.
            viewPager.setOffscreenPageLimit(fragments.size());
            tabLayout.setupWithViewPager(viewPager);
            // Custom tab views are wired by index. The counter layouts, counter texts, title texts
            // and dot captured here are used by the badge methods, updateTabColors and the
            // FlagEvent handler, so updateTabColors can only run after this loop.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(R.layout.layout_tab);
                    if (tab.getCustomView() != null) {
                        TextView tabName = tab.getCustomView().findViewById(R.id.tv_tab);
                        tabName.setText(titles.get(i));
                        ImageView img = tab.getCustomView().findViewById(R.id.iv_tab);
                        if (i == 0) {
                            videoBadgeLayout = tab.getCustomView().findViewById(R.id.fl_red_dian);
                            videoBadgeText = tab.getCustomView().findViewById(R.id.tv_red_number);
                            videoTabText = tabName;
                            img.setImageResource(R.drawable.icon_tab_video_selector);
                        } else if (i == 1) {
                            imageBadgeLayout = tab.getCustomView().findViewById(R.id.fl_red_dian);
                            imageBadgeText = tab.getCustomView().findViewById(R.id.tv_red_number);
                            imageTabText = tabName;
                            img.setImageResource(R.drawable.icon_tab_picture_selector);
                        } else {
                            downloadRedDot = tab.getCustomView().findViewById(R.id.ll_red_dian_tab_down);
                            downloadTabText = tabName;
                            img.setImageResource(R.drawable.icon_tab_download_selector);
                        }
                    }

                }

            }
            // Paints the initial selection, which is tab 0 unless currentTab was set earlier.
            updateTabColors(currentTab);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    LogPool.d(logTag, "onPageSelected position:" + position);
                    currentTab = position;
                    updateTabColors(position);
                    if (position == 2) {
                        // 进入下载页面，清除红点
                        AnalyticsUtil.logEvent(WhatsMainActivity.this, "VD_001");
                        EventBus.getDefault().post(new FlagEvent(false));
                        if (whatsFragment != null) {
                            whatsFragment.saveStatusCount();
                        }
                    } else if (position == 0) {
                        // 进入视频页面，清除红点
                        clearVideoBadge();
                    } else if (position == 1) {
                        // 进入图片页面，清除红点
                        clearImageBadge();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The load tasks read the storage flag that this check stores.
            if (PermissionUtil.hasReadStoragePermission(this)) {
                startLoading();
            } else {
                // Request code 1 is not checked by the result callback, which rechecks the
                // permission instead.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtil.hasReadStoragePermission(this)) {
            startLoading();
        }
    }

    /**
     * With plain execute(), both tasks share AsyncTask's serial default executor, so the image
     * query runs after the video query finishes.
     */
    private void startLoading() {
        startVideoLoad();
        startImageLoad();
    }

    private void startVideoLoad() {
        videoTask = new VideoLoadTask();
        videoTask.execute();
    }

    private void startImageLoad() {
        imageTask = new ImageLoadTask();
        imageTask.execute();
    }

    private void refreshVideoData(List<MediaItem> data) {
        // Replaces the field with the task's list, so later additions, deletions and select-all
        // work on that object, which is also handed to the fragment. reportStats runs here because
        // its video report needs the loaded count.
        LogPool.d(logTag, "refreshVideoData size:" + data.size());
        videoItems = data;
        videoInited = videoFragment.updateListData(videoItems);
        reportStats();
    }

    private void refreshImageData(List<MediaItem> data) {
        LogPool.d(logTag, "refreshImageData size:" + data.size() + ", mImageFragment:" + imageFragment);
        imageItems = data;
        imageInited = imageFragment.updateListData(imageItems);
    }

    /**
     * The parameter shadows the field. The selected tab gets opaque white and the others white
     * with 0x99 alpha. Any index other than 0 or 1 is treated as tab 2.
     */
    private void updateTabColors(int currentTab) {
        if (currentTab == 0) {
            videoTabText.setTextColor(0xFFFFFFFF);
            imageTabText.setTextColor(0x99FFFFFF);
            downloadTabText.setTextColor(0x99FFFFFF);
        } else if (currentTab == 1) {
            videoTabText.setTextColor(0x99FFFFFF);
            imageTabText.setTextColor(0xFFFFFFFF);
            downloadTabText.setTextColor(0x99FFFFFF);
        } else {
            videoTabText.setTextColor(0x99FFFFFF);
            imageTabText.setTextColor(0x99FFFFFF);
            downloadTabText.setTextColor(0xFFFFFFFF);
        }
    }

    private void reportStats() {
        // 上传视频数量统计
        String key = DebugConfig.getStatsKey();
        if (!PreferenceUtil.getBoolean(this, key)) {
            Map<String, String> param = new HashMap<>();
            List<UserEntity> list = GreenDaoManager.getInstance().getSession().getUserEntityDao().queryBuilder().build().list();
            if (list != null && list.size() > 0) {
                UserEntity user = list.get(0);
                param.put("IS_VIP", ((user.getVipPrivilege() == 0 ? 0 : 1) + ""));
            }

            param.put("downloaded_video", "" + videoItems.size());
            param.put("downloading_video", "" + downloadingItems.size());
            AnalyticsUtil.logEventWithParams(this, "VD_023", param);
            PreferenceUtil.setBoolean(this, key, true);
        }
        // 语言统计
        if (!PreferenceUtil.getBoolean(this, PreferenceUtil.firstUseApp)) {
            String lang = DebugConfig.getSystemLanguage();
            HashMap param = new HashMap<>();
            param.put("lang_system", lang);
            if (!TextUtils.isEmpty(lang) && lang.contains("zh")) {
                param.put("lang_app", "0");
            } else {
                param.put("lang_app", "1");
            }
            AnalyticsUtil.logEventWithParams(this, "VD_031", param);
            PreferenceUtil.setBoolean(this, PreferenceUtil.firstUseApp, true);
        }
    }

    /**
     * Stores the default display's pixel size in AppConfig's static fields, where other code can
     * read it. It is written once per onCreate.
     */
    private void loadScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        AppConfig.screenHeight = dm.heightPixels;
        AppConfig.screenWidth = dm.widthPixels;
    }

    /**
     * 显示删除栏，隐藏TabBar
     */
    public void showDeleteBar() {
        // Select mode starts with nothing selected by select-all.
        allSelected = false;
        // The select-all icon is reset to match the cleared flag. Hiding the app bar lets the
        // delete bar take its place, and while the bar is visible, back exits select mode.
        selectAllButton.setImageResource(R.drawable.d_sel_all);
        appBarLayout.setVisibility(View.GONE);
        deleteBar.setVisibility(View.VISIBLE);
        AnalyticsUtil.logEvent(this, "VD_029");
    }

    private void hideDeleteBar() {
        appBarLayout.setVisibility(View.VISIBLE);
        deleteBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by comparing view ids with the three delete-bar buttons. Other views are
        // ignored.
        if (v.getId() == cancelButton.getId()) {
            cancelSelection();
        } else if (v.getId() == selectAllButton.getId()) {
            toggleSelectAll();
        } else if (v.getId() == deleteSelButton.getId()) {
            showDeleteDialog();
        }
    }

    /**
     * The bar is hidden first. Then each fragment still in select mode has every item unselected,
     * leaves select mode and redraws. A fragment not in select mode keeps its items' flags
     * untouched.
     */
    private void cancelSelection() {
        hideDeleteBar();
        if (videoFragment.isSelectMode()) {
            for (MediaItem item : videoItems) {
                item.setSelected(false);
            }
            videoFragment.setSelectMode(false);
            videoFragment.refreshAdapter();
        }
        if (imageFragment.isSelectMode()) {
            for (MediaItem item : imageItems) {
                item.setSelected(false);
            }
            imageFragment.setSelectMode(false);
            imageFragment.refreshAdapter();
        }
    }

    /**
     * Every item on the current tab gets the opposite of the shared flag, then the flag flips and
     * the icon swaps. Example: after showDeleteBar the flag is false, so a press selects all and
     * shows d_sel_none, and a second press clears all. On tab 2 no items change, but the flag and
     * icon still flip.
     */
    private void toggleSelectAll() {
        if (currentTab == 0) {
            for (MediaItem item : videoItems) {
                item.setSelected(!allSelected);
            }
            videoFragment.refreshAdapter();
        } else if (currentTab == 1) {
            for (MediaItem item : imageItems) {
                item.setSelected(!allSelected);
            }
            imageFragment.refreshAdapter();
        }
        allSelected = !allSelected;
        if (!allSelected) {
            selectAllButton.setImageResource(R.drawable.d_sel_all);
        } else {
            selectAllButton.setImageResource(R.drawable.d_sel_none);
        }
    }

    private void deleteSelectedVideos() {
        // The selection is gathered on the main thread before the worker starts, so the worker
        // never reads videoItems. The worker deletes each file, posts what 1 carrying the same
        // item objects for the Handler to remove on the main thread, passes the paths to the
        // scanner and logs the count. An empty selection still posts the message but logs no
        // event.
        final List<MediaItem> selected = new ArrayList<>();
        for (MediaItem item : videoItems) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> paths = new ArrayList<>();
                for (MediaItem item : selected) {
                    FileUtils.deleteFile(item.getPath());
                    paths.add(item.getPath());
                }
                Message msg = handler.obtainMessage(1);
                msg.obj = selected;
                handler.sendMessage(msg);
                scanMedia(null, paths);
                int count = paths.size();
                if (count > 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("delect_count", "" + count);
                    AnalyticsUtil.logEventWithParams(getApplicationContext(), "VD_030", map);
                }
            }
        }).start();
    }

    /**
     * Synchronized because both event handlers on the main thread and delete workers call it. A
     * call made while the connection is open returns without storing its paths. Otherwise the
     * non-empty inputs are stored on the client and connect starts the bind, after which the
     * client's callback queues the scans.
     */
    private synchronized void scanMedia(String path, List<String> otherList) {
        if (mediaScanner == null) {
            mediaScanner = new MediaScannerConnection(this, scanClient);
        }
        if (mediaScanner != null) {
            if (!mediaScanner.isConnected()) {
                if (!TextUtils.isEmpty(path)) {
                    scanClient.setScanPath(path);
                }
                if (otherList != null && otherList.size() > 0) {
                    scanClient.setExtraPaths(otherList);
                }
                mediaScanner.connect();
            }
        }
    }

    private void deleteSelectedImages() {
        // Follows the same flow as deleteSelectedVideos, but posts what 3 so the Handler edits
        // imageItems.
        final List<MediaItem> selected = new ArrayList<>();
        for (MediaItem item : imageItems) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> paths = new ArrayList<>();
                for (MediaItem item : selected) {
                    FileUtils.deleteFile(item.getPath());
                    paths.add(item.getPath());
                }
                Message msg = handler.obtainMessage(3);
                msg.obj = selected;
                handler.sendMessage(msg);
                scanMedia(null, paths);
                int count = paths.size();
                if (count > 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("delect_count", "" + count);
                    AnalyticsUtil.logEventWithParams(getApplicationContext(), "VD_030", map);
                }
            }
        }).start();
    }

    /**
     * Built during field initialization on the main thread, so with no Looper argument it binds to
     * the main looper and both delete results are applied there. what 1 edits the video list and
     * what 3 the image list; other codes are ignored. Returning false lets the Handler's own
     * handleMessage run too.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // Removal is by the item objects the worker received, which were taken from
                    // this same list, so each remove finds its entry unless the list was replaced
                    // meanwhile.
                    List<MediaItem> deletedVideos = (List<MediaItem>) message.obj;
                    if (deletedVideos != null) {
                        for (MediaItem item : deletedVideos) {
                            videoItems.remove(item);
                        }
                        videoFragment.updateListData(videoItems);
                    }
                    //刷新ui
                    onDeleteSuccess();
                    break;
                case 3:
                    List<MediaItem> deletedImages = (List<MediaItem>) message.obj;
                    if (deletedImages != null) {
                        for (MediaItem item : deletedImages) {
                            imageItems.remove(item);
                        }
                        imageFragment.updateListData(imageItems);
                    }
                    //刷新ui
                    onDeleteSuccess();
                    break;
            }
            return false;
        }
    });

    private void onDeleteSuccess() {
        // Runs after either tab's deletion and takes both fragments out of select mode. Unlike
        // cancelSelection, it does not touch the remaining items' selected flags.
        ToastUtil.showToast(getString(R.string.de_delete_success));
        // 隐藏删除bar
        hideDeleteBar();
        if (videoFragment.isSelectMode()) {
            videoFragment.setSelectMode(false);
            videoFragment.refreshAdapter();
        }
        if (imageFragment.isSelectMode()) {
            imageFragment.setSelectMode(false);
            imageFragment.refreshAdapter();
        }
    }

    private void bindVersionText(View headerView) {
        // Shows the app's version name in the navigation header. It runs once from initViews, only
        // when a header view exists.
        versionText = headerView.findViewById(R.id.tv_version);
        versionText.setText(AppVersionUtils.getVersionName(getApplicationContext()));
    }

    /**
     * 弹出删除确认对话框
     */
    public void showDeleteDialog() {
        // The dialog is built on first use and then only shown again. Its delete button reads
        // currentTab at click time, so it deletes from whichever tab is showing then; on tab 2 it
        // only dismisses. onDestroy drops the reference.
        if (confirmDialog != null) {
            confirmDialog.show();
        } else {
            confirmDialog = new Dialog(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
            Button cancel = view.findViewById(R.id.bt_d_cancel);
            Button delete = view.findViewById(R.id.bt_d_ok);
            ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(getString(R.string.de_delete_confirm));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab == 0) {
                        deleteSelectedVideos();
                    } else if (currentTab == 1) {
                        deleteSelectedImages();
                    }
                    confirmDialog.dismiss();
                }
            });
            // The no-title feature has to be requested before setContentView, which is why these
            // two calls come in this order.
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            confirmDialog.setContentView(view);
            confirmDialog.show();
        }
    }

    /**
     * doInBackground runs queryVideos on a worker thread, and onPostExecute hands the list to
     * refreshVideoData on the main thread. queryVideos never publishes progress. Because a
     * cancelled task gets onCancelled instead of onPostExecute, a task cancelled in onDestroy
     * delivers nothing.
     */
    private class VideoLoadTask extends AsyncTask<String, Integer, List<MediaItem>> {
        @Override
        protected void onPreExecute() {
            LogPool.d(logTag, "Video onPreExecute() called");
        }

        @Override
        protected List<MediaItem> doInBackground(String... query) {
            return queryVideos(query);
        }

        @Override
        protected void onProgressUpdate(Integer... progresses) {
            reportProgress(progresses);
        }

        @Override
        protected void onPostExecute(final List<MediaItem> videos) {
            deliverVideos(videos);
        }

        @Override
        protected void onCancelled() {
            LogPool.d(logTag, "onCancelled() called");
        }

        protected List<MediaItem> queryVideos(String... query) {
            // Returns an empty list when the stored write-storage preference is false or the query
            // gives no cursor. Otherwise it first maps each download record whose State equals 8
            // from its file name, with the last extension cut, to its source.
            List<MediaItem> videoList = new ArrayList<MediaItem>();
            try {
                if (PreferenceUtil.getBoolean(getApplicationContext(), PreferenceUtil.permissionWriteStorage)) {
                    Uri baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    // This selects only rows whose file path contains a /Vid_Whatsapp/ folder
                    // segment; % on both sides allows any prefix and suffix.
                    Cursor cursor = getApplicationContext().getContentResolver().query(baseUri, null
                            , "_data LIKE '%/Vid_Whatsapp/%' ", null, null);
                    if (cursor != null) {
                        List<FileDownloadData> list = downloadDao.queryBuilder().where(FileDownloadDataDao.Properties.State.eq(8)).build().list();
                        Map<String, String> fileMaps = new HashMap<>();
                        if (list != null && list.size() > 0) {
                            for (FileDownloadData data : list) {
                                String fileName = data.getDownloadFileName();
                                // Only the last extension is cut: a.b.mp4 becomes a.b. A name
                                // without a dot is used whole as the key.
                                if (fileName.contains(".")) {
                                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                                }
                                fileMaps.put(fileName, data.getFileSource());
                            }
                        }
                        // On an empty cursor, moveToFirst leaves it after the last row, so the
                        // loop body never runs and the list stays empty.
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            //视频名
                            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                            String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                            //视频的路径
                            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            //视频的大小
                            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                            long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                            int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                            int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
                            long createTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                            int videoId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                            // Each video triggers one extra thumbnail query keyed by its _ID. The
                            // first matching row's DATA is used, and the path stays empty when
                            // there is none.
                            String[] thumbColumns = new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
                            String thumbSelection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";
                            String[] selectionArgs = new String[]{videoId + ""};
                            Cursor thumbCursor = getApplicationContext().getContentResolver().query(
                                    MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                    thumbColumns,
                                    thumbSelection,
                                    selectionArgs,
                                    null
                            );
                            String thumbPath = "";
                            if (thumbCursor != null) {
                                if (thumbCursor.moveToFirst()) {
                                    thumbPath = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                                }
                                thumbCursor.close();
                            }
                            // When present, the display name without its extension replaces the
                            // title and becomes the lookup key. Example: a download saved as
                            // clip.mp4 and a row named clip.mp4 both reduce to clip, so the item
                            // gets that download's source; rows with no match keep unknow.
                            String resource = "unknow";
                            if (!TextUtils.isEmpty(name)) {
                                if (name.contains(".")) {
                                    name = name.substring(0, name.lastIndexOf("."));
                                }
                                title = name;
                            }
                            if (fileMaps.containsKey(title)) {
                                resource = fileMaps.get(title);
                            }
                            MediaItem info = new MediaItem(title, resource, path, "mp4", size
                                    , FileUtils.formatFileSize(size), duration, width, height, createTime
                                    , null, thumbPath);
                            videoList.add(info);
                            cursor.moveToNext();
                        }
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        //按照时间倒序排序
                        Collections.sort(videoList, new Comparator<MediaItem>() {
                            @Override
                            public int compare(MediaItem o1, MediaItem o2) {
                                // Sorts newest first by DATE_ADDED: 200 comes before 100. Equal
                                // times keep their query order, since Collections.sort is stable.
                                long value1 = o1.getCreateTime();
                                long value2 = o2.getCreateTime();
                                if (value1 > value2) {
                                    return -1;
                                } else if (value1 < value2) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                    }
                }
            } catch (IllegalArgumentException e) {
                // Any exception is printed, and whatever the list holds at that point is returned.
                // That can be a partial, unsorted list if the failure came before the sort.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return videoList;
        }

        protected void reportProgress(Integer... progresses) {
            LogPool.d(logTag, "onProgressUpdate(Progress... progresses) called");
        }

        protected void deliverVideos(final List<MediaItem> videos) {
            // This runs on the main thread via onPostExecute, so refreshVideoData can touch the
            // fragment and views.
            LogPool.d(logTag, "Video onPostExecute(Result result) called");
            refreshVideoData(videos);
        }
    }

    /**
     * Has the same shape as VideoLoadTask. onPostExecute passes the list to refreshImageData on
     * the main thread, and a cancelled task delivers nothing.
     */
    private class ImageLoadTask extends AsyncTask<String, Integer, List<MediaItem>> {
        @Override
        protected void onPreExecute() {
            LogPool.d(logTag, "Image onPreExecute() called");
        }

        @Override
        protected List<MediaItem> doInBackground(String... query) {
            return queryImages(query);
        }

        @Override
        protected void onProgressUpdate(Integer... progresses) {
            reportProgress(progresses);
        }

        @Override
        protected void onPostExecute(final List<MediaItem> images) {
            deliverImages(images);
        }

        @Override
        protected void onCancelled() {
            LogPool.d(logTag, "onCancelled() called");
        }

        protected List<MediaItem> queryImages(String... query) {
            // Uses the same preference check, path filter, download map, name matching and
            // newest-first order as queryVideos. The differences: there is no thumbnail query,
            // because each item's thumbnail path is its own file path; the duration is 0; the type
            // string is jpg; a missing cursor is logged.
            List<MediaItem> imageList = new ArrayList<MediaItem>();
            try {
                if (PreferenceUtil.getBoolean(getApplicationContext(), PreferenceUtil.permissionWriteStorage)) {
                    Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    Cursor cursor = getApplicationContext().getContentResolver().query(baseUri, null
                            , "_data LIKE '%/Vid_Whatsapp/%' ", null, null);
                    if (cursor == null) {
                        DebugLog.logDebug(logTag, "Image cursor == null");
                    } else {
                        List<FileDownloadData> list = downloadDao.queryBuilder().where(FileDownloadDataDao.Properties.State.eq(8)).build().list();
                        Map<String, String> fileMaps = new HashMap<>();
                        if (list != null && list.size() > 0) {
                            for (FileDownloadData data : list) {
                                String fileName = data.getDownloadFileName();
                                if (fileName.contains(".")) {
                                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                                }
                                fileMaps.put(fileName, data.getFileSource());
                            }
                        }
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            //图片名
                            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
                            String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                            //图片的路径
                            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                            //图片的大小
                            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                            int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                            int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                            long createTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                            // 图片没有缩略图，使用大图
                            String resource = "unknow";
                            if (!TextUtils.isEmpty(name)) {
                                if (name.contains(".")) {
                                    name = name.substring(0, name.lastIndexOf("."));
                                }
                                title = name;
                            }
                            if (fileMaps.containsKey(title)) {
                                resource = fileMaps.get(title);
                            }
                            MediaItem info = new MediaItem(title, resource, path, "jpg", size
                                    , FileUtils.formatFileSize(size), 0, width, height, createTime
                                    , null, path);
                            imageList.add(info);
                            cursor.moveToNext();
                        }
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        //按照时间倒序排序
                        Collections.sort(imageList, new Comparator<MediaItem>() {
                            @Override
                            public int compare(MediaItem o1, MediaItem o2) {
                                long value1 = o1.getCreateTime();
                                long value2 = o2.getCreateTime();
                                if (value1 > value2) {
                                    return -1;
                                } else if (value1 < value2) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imageList;
        }

        protected void reportProgress(Integer... progresses) {
            LogPool.d(logTag, "onProgressUpdate(Progress... progresses) called");
        }

        protected void deliverImages(final List<MediaItem> imageInfos) {
            LogPool.d(logTag, "Image onPostExecute(Result result) called");
            refreshImageData(imageInfos);
        }
    }

    private void registerLocaleReceiver() {
        // Registered in onCreate and unregistered in onDestroy. Integer.MAX_VALUE is the highest
        // filter priority, which only affects ordering for ordered broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(localeReceiver, filter);
    }

    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the locale-change action reaches this receiver, and it finishes the activity.
            // The tab titles and other strings read with getString in initTabs are therefore not
            // left in the old language on screen.
            final String action = intent.getAction();
            LogPool.d(logTag, "myReceiver action:" + action);
            if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                finish();
            }
        }
    };

}
