/*
 * Takes every redirect: it records the target as the navigate-options URL, loads that URL rebuilt
 * through KermitUrlBuilder with the session, and returns true.
 */
package com.pelnenix.sdk.kermit;

import android.webkit.WebView;

import app.analytics.ConfigManager;

import com.pelnenix.sdk.log.Logger;

public class SessionRedirectHandler implements UrlRedirectListener {
    private final ConfigManager session;

    public SessionRedirectHandler(ConfigManager session) {
        this.session = session;
    }

    @Override
    public boolean onRedirect(WebView webView, String redirectedUrl, KermitWebView2.KermitWebViewHolder callback) {
        Logger.tag(((KermitWebView) webView).getDisplayName()).d("detected redirection to url:[%s]", redirectedUrl);
        // Set before loading, so the callback keeps the plain target while the view loads the
        // built URL.
        callback.setNavigateOptionsUrl(redirectedUrl);
        webView.loadUrl(KermitUrlBuilder.buildKermitUrl(redirectedUrl, session));
        return true;
    }
}
