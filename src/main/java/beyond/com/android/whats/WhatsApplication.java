/*
 * Adapts the shared base application to this app: image loading is always allowed, and each
 * profile request builds a new UserProfile from the device's default locale and this app's version
 * name.
 */
package beyond.com.android.whats;

import java.util.Locale;

import beyond.com.android.whats.util.AppVersionUtils;

import tran.com.android.talpa.app_core.base.TalpaApplication;
import tran.com.android.talpa.app_core.http.entry.UserProfile;

/**
 * The app's Application, named in the manifest.
 */
public class WhatsApplication extends TalpaApplication {

    @Override
    public boolean canLoadImage() {
        return true;
    }

    @Override
    public UserProfile getUserProfile() {
        // The locale is read on every call, so a language change made after start shows up in the
        // next profile rather than a cached one.
        Locale locale = Locale.getDefault();
        return new UserProfile(locale.getCountry(), locale.getLanguage(), AppVersionUtils.getVersionName(this));
    }
}
