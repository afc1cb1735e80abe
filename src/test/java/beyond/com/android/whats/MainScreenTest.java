/*
 * Launches the main screen with empty storage and checks three things: the three tabs have custom
 * views titled Videos, Images and Statuses in that order, loading ends with the empty view
 * showing, and the drawer header shows version "1.0".
 */
package beyond.com.android.whats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import beyond.com.android.whats.activity.WhatsMainActivity;
import phone.Phone;

public class MainScreenTest extends AppTestCase {

    @Test
    public void mainScreenOpensWithThreeTabsAndTheDrawerVersion() throws Exception {
        WhatsMainActivity activity = launch();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"Videos", "Images", "Statuses"};
        // The title text is read from each tab's custom view, because the tabs carry custom
        // layouts rather than plain text.
        for (int i = 0; i < 3; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.tv_tab)).getText().toString());
        }
        // Loading finishes asynchronously, so both checks poll. The progress bar must go GONE
        // first, and then the empty view must become VISIBLE because storage holds no files.
        assertTrue(Phone.waitFor(() -> activity.findViewById(R.id.pb_loading_prgbar).getVisibility() == View.GONE));
        assertTrue(Phone.waitFor(() -> activity.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE));
        NavigationView drawer = activity.findViewById(R.id.nv_main_navigation);
        // The header is at index 0 of the NavigationView, and the test expects its version text to
        // be "1.0".
        assertEquals("1.0", ((TextView) drawer.getHeaderView(0).findViewById(R.id.tv_version)).getText().toString());
    }
}
