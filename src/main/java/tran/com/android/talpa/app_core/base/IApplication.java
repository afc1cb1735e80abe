/*
 * Host-application contract giving the core library its context, name, channel, image-loading
 * switch and user profile.
 */
package tran.com.android.talpa.app_core.base;

import android.content.Context;

import tran.com.android.talpa.app_core.http.entry.UserProfile;

public interface IApplication {
    Context getApplicationsContext();

    String getAppName();

    String getChannelID();

    boolean canLoadImage();

    UserProfile getUserProfile();

}
