/*
 * Shows the about screen: on create it inflates the layout, writes the app's version name into the
 * version text view, and closes itself when the back icon is tapped.
 */
package beyond.com.android.whats.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import beyond.com.android.whats.R;
import beyond.com.android.whats.util.AppVersionUtils;

/**
 * The app's name and version.
 */
public class WhatsAboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or the lookups that follow return
        // null.
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_about_version)).setText(AppVersionUtils.getVersionName(this));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
