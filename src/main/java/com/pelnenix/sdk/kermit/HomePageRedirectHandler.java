/*
 * Treats a redirect to the root of a host that contains the checked name as a bounce to the home
 * page, logs it together with the originally requested URL, and notifies the callback.
 */
package com.pelnenix.sdk.kermit;

import android.webkit.WebView;

import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.utils.Utils;

import java.net.MalformedURLException;
import java.net.URL;

public class HomePageRedirectHandler implements UrlRedirectListener {

    @Override
    public boolean onRedirect(WebView webView, String redirectedUrl, KermitWebView2.KermitWebViewHolder callback) {
        try {
            URL currentUrl = new URL(redirectedUrl);

            // A URL whose path is "/" or empty matches; one with the path "/books" does not. An
            // unparseable URL lands in the catch and returns false.
            if (!Utils.isEmpty(currentUrl.getHost())
                    && currentUrl.getHost().contains("pelnenix")
                    && (Utils.isEmpty(currentUrl.getPath()) || "/".equals(currentUrl.getPath()))) {
                // The cast requires webView to be a KermitWebView2.
                Logger.tag(((KermitWebView2) webView).getDisplayName()).e("url [%s] was redirected to Pelnenix's home page [%s]", callback.getNavigateOptionsUrl(), redirectedUrl);
                callback.onRedirectToHomePage();
                return true;
            }
        } catch (MalformedURLException e) {
            // do nothing
        }
        return false;
    }
}
