/*
 * Extends Robolectric's ShadowWebView and calls super first, so the stock shadow's bookkeeping
 * still happens before each added effect.
 */
package com.pelnenix.latexview;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Test shadow: Robolectric's WebView has no engine, so a page given as data never finishes
 * loading. This one reports onPageFinished for it, as the engine would; scripts still don't run.
 * It also keeps the web view that last loaded a page, for tests to make that page's calls.
 */
@Implements(WebView.class)
public class PageLoadingWebView extends ShadowWebView {

    /** The web view that last loaded a URL. */
    public static WebView lastLoaded;

    /**
     * The real WebView this shadow backs; it is handed to onPageFinished and stored in lastLoaded.
     */
    @RealObject
    private WebView webView;

    @Override
    @Implementation
    protected void loadUrl(String url) {
        super.loadUrl(url);
        // Only loadUrl sets this field; loadDataWithBaseURL leaves it unchanged.
        lastLoaded = webView;
    }

    @Override
    @Implementation
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        // Without a client nothing is reported; the base URL is passed as the finished page's URL.
        if (getWebViewClient() != null) {
            getWebViewClient().onPageFinished(webView, baseUrl);
        }
    }
}
