/*
 * Redirect hook; each implementation in this package returns true only after acting on the URL.
 */
package com.pelnenix.sdk.kermit;

import android.webkit.WebView;

public interface UrlRedirectListener {
    boolean onRedirect(WebView webView, String redirectedUrl, KermitWebView2.KermitWebViewHolder callback);
}
