/*
 * Checks the app's exchanges with the test server held in Phone.server: registration on first
 * start and sending feedback. Each test records the sizes of the server's lists before acting and
 * reads only entries added afterwards, so requests left by earlier tests don't affect the counts.
 */
package beyond.com.android.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import beyond.com.android.whats.activity.WhatsFeedBackActivity;
import beyond.com.android.whats.greendao.GreenDaoManager;
import beyond.com.android.whats.greendao.bean.UserEntity;
import beyond.com.android.whats.util.PreferenceUtil;
import beyond.com.android.whats.util.ShareUtil;
import phone.Phone;
import tran.com.android.talpa.app_core.base.TalpaApplication;

public class ServerTest extends AppTestCase {

    @Test
    public void firstStartRegistersOnceAndStoresTheUser() throws Exception {
        // Index at which the user registered by this launch is expected in the server's list.
        int users = Phone.server.users.size();
        launch();
        TalpaApplication app = TalpaApplication.getInstance();
        assertTrue(Phone.waitFor(() -> PreferenceUtil.getString(app, PreferenceUtil.userToken) != null));
        Map<String, Object> registered = Phone.server.users.get(users);
        // The server's user id must become the stored token, and its invitation code must be saved
        // in the local database and appear in the share text.
        assertEquals(registered.get("id"), PreferenceUtil.getString(app, PreferenceUtil.userToken));
        List<UserEntity> stored = GreenDaoManager.getInstance().getSession().getUserEntityDao().loadAll();
        assertEquals(registered.get("invitationCode"), stored.get(0).getInvitationCode());
        assertEquals(1, GreenDaoManager.getInstance().getSession().getConfiguresEntityDao().count());
        assertTrue(ShareUtil.getShareAppContent().contains((String) registered.get("invitationCode")));

        // A second launch, with a token already stored, must send no request at all.
        int requests = Phone.server.requests.size();
        launch();
        // The condition never holds, so the result is not checked; the call only delays the
        // request-count comparison.
        Phone.waitFor(() -> false);
        assertEquals(requests, Phone.server.requests.size());
    }

    @Test
    public void feedbackReachesTheServerAndAnEmptyTextIsRefused() throws Exception {
        ActivityController<WhatsFeedBackActivity> controller = Robolectric.buildActivity(WhatsFeedBackActivity.class).setup();
        WhatsFeedBackActivity activity = controller.get();
        int requests = Phone.server.requests.size();
        // Submitting an empty field must be refused before any request: the toast shows and the
        // request count stays the same.
        activity.findViewById(R.id.bt_submit).performClick();
        assertEquals("Please write something first", lastToast());
        assertEquals(requests, Phone.server.requests.size());

        ((EditText) activity.findViewById(R.id.et_feedback)).setText("Saving works well");
        activity.findViewById(R.id.bt_submit).performClick();
        // Only the last feedback record is checked, since earlier tests may have posted feedback
        // too.
        assertTrue(Phone.waitFor(activity::isFinishing));
        List<Map<String, String>> feedbacks = Phone.server.feedbacks;
        assertEquals("Saving works well", feedbacks.get(feedbacks.size() - 1).get("content"));
        assertEquals("Thank you, your feedback was sent", lastToast());
    }
}
