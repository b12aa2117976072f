/*
 * Builds intents without starting them; the caller starts them.
 */
package com.pelnenix.sdk.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents shared by the SDK's screens.
 */
public final class BaseIntentUtils {

    private BaseIntentUtils() {
    }

    /** An e-mail to one address, for the mail apps only. */
    public static Intent getEmailIntent(String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // EXTRA_EMAIL takes a String array, so the single address is wrapped in a one-element
        // array, and the mailto URI stays bare.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }
}
