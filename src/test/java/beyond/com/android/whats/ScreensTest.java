/*
 * Drives the app's screens under Robolectric: the video player, the photo pager, a round image
 * view, the options menu and the navigation drawer. Most tests launch the main activity through
 * the MediaTabsTest helpers and click a row or item. They then take the Intent the click started
 * from the activity's shadow and build the target activity from that Intent, so each screen gets
 * exactly the extras the click produced. Playback is driven through the VideoView shadow, whose
 * duration, prepare callback and state the tests set and read directly. Controllers built with
 * setup() are taken through pause, stop and destroy when a test ends.
 */
package beyond.com.android.whats;

import static beyond.com.android.whats.MediaTabsTest.launchWith;
import static beyond.com.android.whats.MediaTabsTest.list;
import static beyond.com.android.whats.MediaTabsTest.row;
import static beyond.com.android.whats.MediaTabsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.VideoView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import beyond.com.android.whats.activity.WhatsAboutActivity;
import beyond.com.android.whats.activity.WhatsFeedBackActivity;
import beyond.com.android.whats.activity.WhatsMainActivity;
import beyond.com.android.whats.activity.WhatsPhotoViewActivity;
import beyond.com.android.whats.activity.WhatsVideoPlayActivity;
import beyond.com.android.whats.fragment.ImageFragment;
import beyond.com.android.whats.fragment.VideoFragment;
import beyond.com.android.whats.view.MyVideoView;
import beyond.com.android.whats.view.RoundImageView;
import phone.Phone;
import uk.co.senab.photoview.PhotoView;

public class ScreensTest extends AppTestCase {
    /**
     * Fixed modification time handed to the file helpers, so the order of files by time is the
     * same on every run.
     */
    private static final long T0 = 1785000000000L;

    @Test
    public void aTappedVideoPlaysWithItsControls() throws Exception {
        // The clip is the only video created, so row 0 of the video list must be it, and its path
        // must come back as the videoPath extra.
        File clip = MediaTabsTest.video("Vid_Whatsapp/Videos/clip.mp4", T0);
        WhatsMainActivity main = launchWith(this, VideoFragment.class, 1);
        row(list(main, VideoFragment.class), 0).findViewById(R.id.iv_thumbnail).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(clip.getPath(), play.getStringExtra("videoPath"));
        ActivityController<WhatsVideoPlayActivity> controller = Robolectric.buildActivity(WhatsVideoPlayActivity.class, play).setup();
        WhatsVideoPlayActivity player = controller.get();
        VideoView video = player.findViewById(R.id.video_view);
        // Robolectric never prepares media, so the shadow is given a 65000 ms duration and the
        // prepared listener is called by hand; 65000 ms is 65 s, which the total-time text shows
        // as 01:05.
        shadowOf(video).setDuration(65000);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals("01:05", text(player.findViewById(R.id.vv_video_play), R.id.tv_all_time));
        // Preparing starts playback, so the first play_button click pauses and big_play_button
        // then resumes.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        player.findViewById(R.id.play_button).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        player.findViewById(R.id.big_play_button).performClick();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        SeekBar seekBar = player.findViewById(R.id.progress_bar);
        // Calling the listener with fromUser true acts as a drag to 30000 ms; the player must seek
        // the VideoView there and show 00:30 as the played time.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
        assertEquals(30000, video.getCurrentPosition());
        assertEquals("00:30", text(player.findViewById(R.id.vv_video_play), R.id.tv_play_time));
        player.findViewById(R.id.full_screen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // iv_left_icon acts as back; the player may finish after the click returns, so the check
        // waits for isFinishing.
        player.findViewById(R.id.iv_left_icon).performClick();
        assertTrue(Phone.waitFor(player::isFinishing));
        controller.pause().stop().destroy();
    }

    @Test
    public void aReleasedPlayerEndsItsProgressThread() throws Exception {
        // The About activity only supplies a Context; the view's own VideoView is prepared by hand
        // so that play has something to run.
        MyVideoView player = new MyVideoView(Robolectric.buildActivity(WhatsAboutActivity.class).setup().get());
        VideoView video = player.findViewById(R.id.video_view);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        player.play();
        player.release();
        // Passes only once no live thread has a stack frame whose class name starts with
        // MyVideoView's name, which also covers its inner and anonymous classes, so release must
        // end any thread that play started.
        assertTrue(Phone.waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(MyVideoView.class.getName())))));
    }

    @Test
    public void aRoundImageViewDrawsAnyDrawable() {
        RoundImageView view = new RoundImageView(Robolectric.buildActivity(WhatsAboutActivity.class).setup().get());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        // Layout gives the view a 40x40 size before drawing; the test passes as long as drawing a
        // plain ColorDrawable throws nothing.
        view.layout(0, 0, 40, 40);
        view.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aVideoWithoutAPathIsRefused() {
        // Built with no Intent, so there is no videoPath extra; the activity must toast and finish
        // during setup.
        ActivityController<WhatsVideoPlayActivity> controller = Robolectric.buildActivity(WhatsVideoPlayActivity.class).setup();
        assertEquals("This video can't be played", lastToast());
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void photosArePagedAndADeletedOneLeavesTheImagesTab() throws Exception {
        // first.jpg is 1000 ms newer than second.jpg, and it is the file that vanishes when pager
        // item 0 is deleted, so newer files come first.
        File first = file("Vid_Whatsapp/Images/first.jpg", 10, T0 + 1000);
        file("Vid_Whatsapp/Images/second.jpg", 10, T0);
        WhatsMainActivity main = launchWith(this, ImageFragment.class, 2);
        row(list(main, ImageFragment.class), 0).findViewById(R.id.iv_thumbnail).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        ActivityController<WhatsPhotoViewActivity> controller = Robolectric.buildActivity(WhatsPhotoViewActivity.class, view).setup();
        WhatsPhotoViewActivity photos = controller.get();
        ViewPager pager = photos.findViewById(R.id.vp_photo);
        // The pager holds both images and opens at the index of the tapped row, 0.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        PhotoView photo = pager.getChildAt(0).findViewById(R.id.photoview);
        // A tap on the photo must hide rl_photo_bar; the wait's result is not asserted because the
        // next line checks the visibility itself.
        photo.getOnViewTapListener().onViewTap(photo, 1, 1);
        Phone.waitFor(() -> photos.findViewById(R.id.rl_photo_bar).getVisibility() == View.GONE);
        assertEquals(View.GONE, photos.findViewById(R.id.rl_photo_bar).getVisibility());

        // Deleting the current photo removes first.jpg from disk and from the pager, and the main
        // activity's image list, still alive underneath, must drop to one row.
        photos.findViewById(R.id.iv_photo_delete).performClick();
        assertFalse(first.exists());
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(Phone.waitFor(() -> list(main, ImageFragment.class).getAdapter().getItemCount() == 1));
        // Deleting the last photo leaves nothing to page, so the activity must finish, and after
        // it is destroyed the images list must show no rows.
        photos.findViewById(R.id.iv_photo_delete).performClick();
        assertTrue(photos.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(Phone.waitFor(() -> list(main, ImageFragment.class).getChildCount() == 0));
    }

    @Test
    public void theWhatsAppMenuItemSaysWhenTheAppIsMissing() throws Exception {
        WhatsMainActivity main = launch();
        // No matching app is installed under Robolectric, so the menu action can only show its
        // not-installed toast.
        shadowOf(main).clickMenuItem(R.id.action_whatsapp);
        assertEquals("WhatsApp is not installed", lastToast());
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        WhatsMainActivity main = launch();
        NavigationView drawer = main.findViewById(R.id.nv_main_navigation);
        // performIdentifierAction runs the drawer's item handling as a tap would; each result is
        // read from the main activity's queue of started activities.
        drawer.getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        assertEquals(WhatsFeedBackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        drawer.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // Share goes through a chooser, so the send Intent with the text sits in its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Save the statuses you like with this app."));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("play.google.com/store/apps/details?id=beyond.com.android.whats"));

        drawer.getMenu().performIdentifierAction(R.id.nav_about, 0);
        Intent about = shadowOf(main).getNextStartedActivity();
        WhatsAboutActivity aboutScreen = Robolectric.buildActivity(WhatsAboutActivity.class, about).setup().get();
        // The version text is read from the about screen's decor view and must be 1.0.
        assertEquals("1.0", text(aboutScreen.getWindow().getDecorView(), R.id.tv_about_version));

        // With checkActivities(true) Robolectric makes startActivity throw when nothing resolves
        // the Intent, which drives the review item into its not-installed toast.
        shadowOf(main.getApplication()).checkActivities(true);
        drawer.getMenu().performIdentifierAction(R.id.nav_review, 0);
        assertEquals("Google Play is not installed", lastToast());
    }
}
