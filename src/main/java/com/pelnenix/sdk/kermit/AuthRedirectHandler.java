/*
 * Recognises redirects to an auth URL and reports them through the callback's
 * onRedirectToLoginPage.
 */
package com.pelnenix.sdk.kermit;

import android.webkit.WebView;

import java.util.regex.Pattern;

public class AuthRedirectHandler implements UrlRedirectListener {
    /**
     * find() accepts a match anywhere in the URL and in any case: the literal word, any run of
     * characters, then ".com/auth". redirectedUrl must be non-null, because the matcher is built
     * on it directly.
     */
    private static final Pattern AUTH_URL_PATTERN = Pattern.compile("chegg.*\\.com\\/auth", Pattern.CASE_INSENSITIVE);

    @Override
    public boolean onRedirect(WebView webView, String redirectedUrl, KermitWebView2.KermitWebViewHolder callback) {
        if (matchesAuthUrl(redirectedUrl)) {
            callback.onRedirectToLoginPage();
            return true;
        }
        return false;
    }

    private boolean matchesAuthUrl(String url) {
        return AUTH_URL_PATTERN.matcher(url).find();
    }
}
