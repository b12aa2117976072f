/*
 * Holds shared string constants for URL paths, a preference key, page event names and request
 * header names, and resolves the base URL for pages.
 */
package com.pelnenix.sdk.kermit;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

public class KermitConstants {
    public static final String KERMIT_VERSION = "3.0.0";
    public static final String SCHEME_HTTP = "http";
    public static final String ACCOUNT_PATH = "account";
    public static final String CART_PATH = "cart";
    public static final String KERMIT_PATH = "kermit";
    public static final String ISBN10_PATH = "isbn10";
    public static final String PREF_KERMIT_URL = "pref_kermit_url";
    public static final String SHARE_PATH = "foundation/share";
    public static final String KERMIT_NAME = "Kermit";

    public static final String EVENT_BEFORE_HIDE = "beforeHide";
    public static final String EVENT_BEFORE_SHOW = "beforeShow";
    public static final String EVENT_SHOW = "show";
    public static final String EVENT_HIDE = "hide";
    public static final String EVENT_DESTROY = "destroy";
    public static final String EVENT_PAUSED = "paused";
    public static final String EVENT_RESUMED = "resumed";
    public static final String HEADER_KERMIT_ENABLED = "x-kermit-enabled";
    public static final String HEADER_KERMIT_PLATFORM = "x-kermit-platfrom";
    public static final String HEADER_KERMIT_VERSION = "x-kermit-version";
    public static final String HEADER_KERMIT_API_VERSION = "x-kermit-api-version";

    /**
     * Returns the string stored under pref_kermit_url in the default shared preferences when it
     * exists. Only a missing value (null) triggers the fallback, so an empty stored string is
     * returned as is. The fallback is a fixed plain-http address whose path ends in
     * kermit-test/html_test/index.php.
     */
    public static String getKermitUrl(Context context) {
        String kermitUrl = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KermitConstants.PREF_KERMIT_URL, null);
        if (kermitUrl != null) {
            return kermitUrl;
        }

        Uri.Builder builder = new Uri.Builder();
        builder.scheme(KermitConstants.SCHEME_HTTP);
        builder.authority("10.0.0.5");
        builder.appendPath("kermit-test");
        builder.appendPath("html_test");
        builder.appendPath("index.php");
        return builder.build().toString();
    }
}
