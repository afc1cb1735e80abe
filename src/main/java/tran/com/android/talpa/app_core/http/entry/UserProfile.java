/*
 * Holds three strings fixed at construction, with no setters. Changing the country, language or
 * version means building a new instance, and null values are stored as given.
 */
package tran.com.android.talpa.app_core.http.entry;

/**
 * What NetStatusInterceptor sends with each request: country, language and app version.
 */
public class UserProfile {
    private String countryCode;
    private String language;
    private String version;

    public UserProfile(String countryCode, String language, String version) {
        this.countryCode = countryCode;
        this.language = language;
        this.version = version;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLanguage() {
        return language;
    }

    public String getVersion() {
        return version;
    }
}
