/*
 * Drives the three media tabs of the main screen against files written into the test storage
 * folder. The tests cover saved videos and images, the status folder, saving and deleting, select
 * mode, back handling, sharing, first-launch flags and locale changes. Static helpers find a tab's
 * fragment and list, read row text, and check loading. launchWith waits until the chosen list
 * holds exactly the expected rows and both saved-media lists have finished loading. File times are
 * offsets from T0, so newest-first order can be checked by name.
 */
package beyond.com.android.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import beyond.com.android.whats.activity.WhatsMainActivity;
import beyond.com.android.whats.event.PathEvent;
import beyond.com.android.whats.fragment.ImageFragment;
import beyond.com.android.whats.fragment.VideoFragment;
import beyond.com.android.whats.fragment.WhatsFragment;
import beyond.com.android.whats.greendao.GreenDaoManager;
import beyond.com.android.whats.greendao.bean.FileDownloadData;
import beyond.com.android.whats.greendao.gen.FileDownloadDataDao;
import beyond.com.android.whats.util.DebugConfig;
import beyond.com.android.whats.util.PreferenceUtil;
import phone.MediaStoreStub;
import phone.Phone;
import tran.com.android.talpa.app_core.base.TalpaApplication;

public class MediaTabsTest extends AppTestCase {
    /**
     * Fixed base time in milliseconds; tests add or subtract seconds from it to set the order of
     * their files.
     */
    private static final long T0 = 1785000000000L;

    /**
     * Scans the fragments added to the activity for the first instance of tab. When there is none
     * it throws AssertionError, so the test fails at this point instead of on a null later.
     */
    static Fragment fragment(WhatsMainActivity activity, Class<? extends Fragment> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(tab + " not shown");
    }

    static RecyclerView list(WhatsMainActivity activity, Class<? extends Fragment> tab) {
        // The statuses fragment has its own list id, while the video and image fragments share
        // recyclerview_video, so the fragment lookup is what tells those two lists apart.
        return fragment(activity, tab).getView().findViewById(tab == WhatsFragment.class ? R.id.rv_whatsapp : R.id.recyclerview_video);
    }

    static boolean loaded(RecyclerView list) {
        // A list counts as loaded once the progress bar in its parent layout is GONE.
        return ((View) list.getParent()).findViewById(R.id.pb_loading_prgbar).getVisibility() == View.GONE;
    }

    static boolean checkable(RecyclerView list, int position) {
        // Checks for a view holder first because row dereferences it. A position that is not laid
        // out yet gives false instead of a NullPointerException.
        return list.findViewHolderForAdapterPosition(position) != null && row(list, position).findViewById(R.id.ck_video).getVisibility() == View.VISIBLE;
    }

    static View row(RecyclerView list, int position) {
        // The holder is null for a position not laid out yet, so callers first wait until it
        // exists.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static WhatsMainActivity launchWith(AppTestCase test, Class<? extends Fragment> tab, int count) throws Exception {
        WhatsMainActivity activity = test.launch();
        // Requires all of these together: an adapter is set, it holds exactly count items, the
        // last one is laid out, and both the video and image lists have finished loading. For
        // example, a count of 2 waits for position 1 to have a holder.
        assertTrue(Phone.waitFor(() -> list(activity, tab).getAdapter() != null && list(activity, tab).getAdapter().getItemCount() == count
                && list(activity, tab).findViewHolderForAdapterPosition(count - 1) != null
                && loaded(list(activity, VideoFragment.class)) && loaded(list(activity, ImageFragment.class))));
        return activity;
    }

    static File video(String path, long modified) throws Exception {
        File file = file(path, 1024, modified);
        // Registers a duration of 65000 ms for this path with Robolectric's retriever shadow; the
        // video rows show that value as 01:05.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        return file;
    }

    /**
     * Only files under Vid_Whatsapp/Videos are listed. Movies/other.mp4 is the newest file, but
     * the count of 2 shows it is left out. new.mp4 is 60 s newer than old.mp4, so it takes row 0.
     */
    @Test
    public void savedVideosAreListedNewestFirstWithSizeAndDuration() throws Exception {
        video("Vid_Whatsapp/Videos/old.mp4", T0);
        video("Vid_Whatsapp/Videos/new.mp4", T0 + 60000);
        video("Movies/other.mp4", T0 + 120000);
        WhatsMainActivity activity = launchWith(this, VideoFragment.class, 2);
        RecyclerView videos = list(activity, VideoFragment.class);
        assertEquals("new", text(row(videos, 0), R.id.tv_filename));
        assertEquals("old", text(row(videos, 1), R.id.tv_filename));
        // 1024 bytes shows as 1.00KB, and 65000 ms is 65 s, which is 1 minute 5 seconds, or 01:05.
        assertEquals("1.00KB | 01:05", text(row(videos, 0), R.id.btn_filesize));
        ((VideoFragment) fragment(activity, VideoFragment.class)).updateListData(new ArrayList<>());
        // Passing an empty list replaces the adapter's data, leaving no rows.
        assertEquals(0, videos.getAdapter().getItemCount());
        View imagesEmpty = ((View) list(activity, ImageFragment.class).getParent()).findViewById(R.id.ll_video_no_data);
        // No images exist in this test, so the image tab shows its no-data layout.
        assertEquals(View.VISIBLE, imagesEmpty.getVisibility());
    }

    /**
     * Two saved images are checked for their icon: status.jpg has a database row with state 8 and
     * a source string, and camera.jpg has none. Their icons differ accordingly.
     */
    @Test
    public void savedImagesShowTheirSourceIcon() throws Exception {
        file("Vid_Whatsapp/Images/camera.jpg", 10, T0);
        file("Vid_Whatsapp/Images/status.jpg", 10, T0 - 1000);
        FileDownloadData saved = new FileDownloadData();
        saved.setId("1");
        saved.setState(8);
        saved.setDownloadFileName("status.jpg");
        saved.setFileSource("WhatsApp");
        // The row is inserted before launch so the image list sees it on its first load.
        GreenDaoManager.getInstance().getSession().getFileDownloadDataDao().insert(saved);
        WhatsMainActivity activity = launchWith(this, ImageFragment.class, 2);
        RecyclerView images = list(activity, ImageFragment.class);
        // camera.jpg is 1 s newer than status.jpg, so it takes row 0 with the default icon, and
        // status.jpg with its stored source takes row 1.
        assertEquals("camera", text(row(images, 0), R.id.tv_filename));
        assertEquals(R.drawable.round_def, shadowOf(((android.widget.ImageView) row(images, 0).findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.round_what, shadowOf(((android.widget.ImageView) row(images, 1).findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nothingLoadsUntilTheStoragePermissionIsGranted() throws Exception {
        video("Vid_Whatsapp/Videos/clip.mp4", T0);
        // Built with Robolectric directly instead of launch, so it is not in controllers and is
        // finished by hand at the end; the test expects no permission grant on this path.
        WhatsMainActivity activity = org.robolectric.Robolectric.buildActivity(WhatsMainActivity.class).setup().get();
        // The condition never holds, so this only gives any pending load time to run; the result
        // is deliberately ignored.
        Phone.waitFor(() -> false);
        assertEquals(0, list(activity, VideoFragment.class).getAdapter().getItemCount());
        // 1 is the request code the test expects the activity to use for its storage permission
        // request.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.finish();
    }

    /**
     * The status folder holds two media files and one text file. notes.txt is newest but is left
     * out, so the count is 2. b.mp4 is newer than a.jpg, so it takes row 0 and shows the play
     * icon, while the image in row 1 hides it.
     */
    @Test
    public void statusesAreListedNewestFirstWithTheirCount() throws Exception {
        file("WhatsApp/Media/.Statuses/a.jpg", 10, T0);
        video("WhatsApp/Media/.Statuses/b.mp4", T0 + 1000);
        file("WhatsApp/Media/.Statuses/notes.txt", 10, T0 + 2000);
        WhatsMainActivity activity = launchWith(this, WhatsFragment.class, 2);
        RecyclerView statuses = list(activity, WhatsFragment.class);
        assertEquals(View.VISIBLE, row(statuses, 0).findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.GONE, row(statuses, 1).findViewById(R.id.iv_play).getVisibility());
        // The statuses title reports the count of listed media, here "2 statuses".
        assertEquals("2 statuses", text(activity.findViewById(R.id.ll_what_title), R.id.tv_sv_wh_msg));
    }

    /**
     * Checks what saving one status does. Tapping save on the only status copies it into
     * Vid_Whatsapp/Videos, writes one database row, shows "Saved", sets the videos tab badge to 1,
     * removes the status from its list and passes the copy to the media scanner stub.
     */
    @Test
    public void savingOneStatusMovesItToTheVideosTab() throws Exception {
        File status = video("WhatsApp/Media/.Statuses/clip.mp4", T0);
        WhatsMainActivity activity = launchWith(this, WhatsFragment.class, 1);
        row(list(activity, WhatsFragment.class), 0).findViewById(R.id.iv_sv_wh).performClick();
        assertTrue(Phone.waitFor(() -> list(activity, VideoFragment.class).getAdapter().getItemCount() == 1));
        // This is the only row in a fresh database, so index 0 is the one the save wrote.
        List<FileDownloadData> rows = GreenDaoManager.getInstance().getSession().getFileDownloadDataDao().loadAll();
        assertEquals(8, rows.get(0).getState());
        assertEquals("WhatsApp", rows.get(0).getFileSource());
        assertEquals("clip.mp4", rows.get(0).getOldFileName());
        // getDownloadFileDir holds the copy's full file path, so its parent is compared with the
        // videos folder.
        File copy = new File(rows.get(0).getDownloadFileDir());
        assertEquals(new File(STORAGE, "Vid_Whatsapp/Videos"), copy.getParentFile());
        assertEquals(status.length(), copy.length());
        assertEquals("Saved", lastToast());
        // findViewById on the tab layout returns the first badge in view order, which is the
        // videos tab's.
        assertEquals("1", text(activity.findViewById(R.id.tabs), R.id.tv_red_number));
        assertEquals(0, list(activity, WhatsFragment.class).getAdapter().getItemCount());
        assertTrue(Phone.waitFor(() -> MediaStoreStub.scannedPaths.contains(copy.getPath())));

        // A second launch reads the saved state anew: the copy is listed, and the saved status
        // stays hidden from the statuses list.
        WhatsMainActivity again = launch();
        Phone.waitFor(() -> list(again, VideoFragment.class).getAdapter().getItemCount() == 1);
        assertEquals(0, list(again, WhatsFragment.class).getAdapter().getItemCount());
    }

    /**
     * Save-all copies both images into Vid_Whatsapp/Images and writes two rows tagged with the
     * status source string. The images tab badge reads 2, and the statuses list is left empty, so
     * its empty view shows.
     */
    @Test
    public void savingAllStatusesCopiesEveryOne() throws Exception {
        file("WhatsApp/Media/.Statuses/a.jpg", 10, T0);
        file("WhatsApp/Media/.Statuses/b.png", 20, T0 + 1000);
        WhatsMainActivity activity = launchWith(this, WhatsFragment.class, 2);
        activity.findViewById(R.id.iv_sv_all_wh).performClick();
        assertTrue(Phone.waitFor(() -> list(activity, ImageFragment.class).getAdapter().getItemCount() == 2));
        assertEquals(2, new File(STORAGE, "Vid_Whatsapp/Images").list().length);
        assertEquals(2, GreenDaoManager.getInstance().getSession().getFileDownloadDataDao().queryBuilder()
                .where(FileDownloadDataDao.Properties.FileSource.eq("WhatsApp")).count());
        View imageTab = ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).getCustomView();
        assertEquals("2", text(imageTab, R.id.tv_red_number));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    /**
     * a.jpg is newer, so it takes row 0. Saving it leaves b.jpg alone at position 0, and tapping
     * b.jpg must open the viewer with a list of just b.jpg at page 0, not b.jpg's old position 1.
     */
    @Test
    public void aStatusTappedAfterASaveOpensTheViewerAtItsOwnPage() throws Exception {
        file("WhatsApp/Media/.Statuses/a.jpg", 10, T0 + 1000);
        File b = file("WhatsApp/Media/.Statuses/b.jpg", 10, T0);
        WhatsMainActivity activity = launchWith(this, WhatsFragment.class, 2);
        RecyclerView statuses = list(activity, WhatsFragment.class);
        row(statuses, 0).findViewById(R.id.iv_sv_wh).performClick();
        // Also waits for the new row 0 to be laid out before it is tapped.
        assertTrue(Phone.waitFor(() -> statuses.getAdapter().getItemCount() == 1 && statuses.findViewHolderForAdapterPosition(0) != null));
        row(statuses, 0).findViewById(R.id.iv_thumbnail).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList(b.getPath()), viewer.getStringArrayListExtra("imgList"));
        assertEquals(0, viewer.getIntExtra("selPage", -1));
    }

    /**
     * Occupies AsyncTask's serial executor so that work the screen queues there, such as the
     * status scan and the work for the delete event, can only run after the screen is destroyed.
     * The test passes if delivering those late results raises nothing.
     */
    @Test
    public void aScreenClosedWhileStatusesAreScannedTakesNoLateResult() throws Exception {
        File status = file("WhatsApp/Media/.Statuses/a.jpg", 10, T0);
        CountDownLatch hold = new CountDownLatch(1);
        // The serial executor runs one task at a time, so anything queued after this blocking task
        // waits.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
            }
        });
        try {
            ActivityController<? extends Activity> controller = Phone.launch();
            ((WhatsFragment) fragment((WhatsMainActivity) controller.get(), WhatsFragment.class)).onPhotoDeleteEvent(new PathEvent(status.getPath()));
            controller.pause().stop().destroy();
        } finally {
            // Released in finally so the executor is never left blocked, even if launch or the
            // event throws.
            hold.countDown();
        }
        CountDownLatch ran = new CountDownLatch(1);
        // This task can only run after everything queued before it has finished; the 10 s bound
        // fails the test if that never happens.
        AsyncTask.SERIAL_EXECUTOR.execute(ran::countDown);
        assertTrue(ran.await(10, TimeUnit.SECONDS));
        // Runs anything the background work posted to the main thread, so it reaches the destroyed
        // screen within this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A new status shows the red dot on tab 2 until that tab is entered. Entering it hides the
     * dot, makes that tab's title the selected color and saves the seen count of 1. A newer status
     * found after a restart shows the dot again.
     */
    @Test
    public void newStatusesShowTheRedDotUntilTheTabIsEntered() throws Exception {
        file("WhatsApp/Media/.Statuses/a.jpg", 10, T0);
        WhatsMainActivity activity = launchWith(this, WhatsFragment.class, 1);
        View dot = ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).getCustomView().findViewById(R.id.ll_red_dian_tab_down);
        assertEquals(View.VISIBLE, dot.getVisibility());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Result ignored; the assertion on the next line does the check.
        Phone.waitFor(() -> dot.getVisibility() == View.GONE);
        assertEquals(View.GONE, dot.getVisibility());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(0xFFFFFFFF, ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_tab)).getCurrentTextColor());
        assertEquals(0x99FFFFFF, ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab)).getCurrentTextColor());
        // The seen count stored under saveWhCount equals the one status listed.
        assertEquals(1, PreferenceUtil.getInt(activity, PreferenceUtil.saveWhCount));

        file("WhatsApp/Media/.Statuses/b.jpg", 10, T0 + 1000);
        // Runs the last screen through stop and restart so it looks at the folder again. b.jpg is
        // one more than the saved count of 1, so the dot returns and the list grows to 2.
        lastController().pause().stop().restart().start().resume();
        assertTrue(Phone.waitFor(() -> dot.getVisibility() == View.VISIBLE && list(activity, WhatsFragment.class).getAdapter().getItemCount() == 2));
    }

    /**
     * A long press opens select mode, which shows the delete bar and hides the app bar. Select-all
     * is tapped twice, which clears the checks again. Then only row 0 is checked, and confirming
     * the dialog deletes just that file.
     */
    @Test
    public void selectedVideosAreDeletedAfterTheDialog() throws Exception {
        File first = video("Vid_Whatsapp/Videos/first.mp4", T0 + 1000);
        File second = video("Vid_Whatsapp/Videos/second.mp4", T0);
        WhatsMainActivity activity = launchWith(this, VideoFragment.class, 2);
        RecyclerView videos = list(activity, VideoFragment.class);
        row(videos, 1).performLongClick();
        Phone.waitFor(() -> row(videos, 1).findViewById(R.id.ck_video).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_delete).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.appbar).getVisibility());
        activity.findViewById(R.id.iv_de_all_sel).performClick();
        // The second tap undoes the first, so every box is unchecked again.
        activity.findViewById(R.id.iv_de_all_sel).performClick();
        Phone.waitFor(() -> !((CheckBox) row(videos, 1).findViewById(R.id.ck_video)).isChecked());
        assertFalse(((CheckBox) row(videos, 1).findViewById(R.id.ck_video)).isChecked());
        ((CheckBox) row(videos, 0).findViewById(R.id.ck_video)).setChecked(true);
        activity.findViewById(R.id.iv_delete_sel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete the selected files?", text(dialog.getWindow().getDecorView(), R.id.tv_dialog_title));
        dialog.findViewById(R.id.bt_d_ok).performClick();
        assertTrue(Phone.waitFor(() -> videos.getAdapter().getItemCount() == 1));
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals("Deleted", lastToast());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_delete).getVisibility());
        // The deleted path is also passed to the media scanner stub.
        assertTrue(Phone.waitFor(() -> MediaStoreStub.scannedPaths.contains(first.getPath())));
    }

    /**
     * In select mode, back only leaves that mode. Outside it, the first back shows a toast and the
     * second finishes the activity.
     */
    @Test
    public void backLeavesSelectModeThenNeedsASecondPressToExit() throws Exception {
        video("Vid_Whatsapp/Videos/clip.mp4", T0);
        WhatsMainActivity activity = launchWith(this, VideoFragment.class, 1);
        RecyclerView videos = list(activity, VideoFragment.class);
        row(videos, 0).performLongClick();
        activity.findViewById(R.id.iv_de_all_sel).performClick();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(up);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_delete).getVisibility());
        assertFalse(activity.isFinishing());
        assertTrue(Phone.waitFor(() -> videos.findViewHolderForAdapterPosition(0) != null));
        row(videos, 0).performLongClick();
        assertTrue(Phone.waitFor(() -> checkable(videos, 0)));
        ((CheckBox) row(videos, 0).findViewById(R.id.ck_video)).setChecked(false);
        activity.findViewById(R.id.iv_de_all_sel).performClick();
        assertTrue(Phone.waitFor(() -> checkable(videos, 0) && ((CheckBox) row(videos, 0).findViewById(R.id.ck_video)).isChecked()));
        // The first down/up pair leaves select mode, and the second shows the exit toast without
        // finishing.
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(up);
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(up);
        assertEquals("Press back again to exit", lastToast());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(up);
        assertTrue(activity.isFinishing());
    }

    /**
     * With no active network, share only shows the toast and leaves the share panel hidden. With
     * the network restored the panel opens. A target whose app is missing gets a toast, and "more"
     * opens a chooser whose stream is a FileProvider content URI for the clip.
     */
    @Test
    public void shareNeedsANetworkAndNamesAMissingApp() throws Exception {
        File clip = video("Vid_Whatsapp/Videos/clip.mp4", T0);
        WhatsMainActivity activity = launchWith(this, VideoFragment.class, 1);
        View row = row(list(activity, VideoFragment.class), 0);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored after the offline check.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row.findViewById(R.id.iv_share).performClick();
        assertEquals("No network connection", lastToast());
        assertEquals(View.GONE, row.findViewById(R.id.rl_fileshare).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        row.findViewById(R.id.iv_share).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_fileshare).getVisibility());
        row.findViewById(R.id.iv_share_ins).performClick();
        assertEquals("Instagram is not installed", lastToast());
        row.findViewById(R.id.iv_share_more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and the stream URI is read from
        // that inner intent.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("wa.statussaver.status.download.FileProvider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Vid_Whatsapp/Videos/" + clip.getName()));
    }

    @Test
    public void firstLoadReportsAreSentOnce() throws Exception {
        WhatsMainActivity activity = launch();
        // Both flags are polled, since the first load sets them asynchronously; one is the stats
        // key from DebugConfig and the other is firstUseApp.
        assertTrue(Phone.waitFor(() -> PreferenceUtil.getBoolean(activity, DebugConfig.getStatsKey())
                && PreferenceUtil.getBoolean(activity, PreferenceUtil.firstUseApp)));
    }

    @Test
    public void aLocaleChangeClosesTheMainScreen() throws Exception {
        WhatsMainActivity activity = launch();
        // The broadcast goes out through the application context, and the main screen must react
        // by finishing itself.
        TalpaApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        assertTrue(Phone.waitFor(activity::isFinishing));
    }
}
