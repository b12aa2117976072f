/*
 * Page-event callbacks in the shape of WebViewClient's, plus a setter for a KermitWebView2 holder.
 */
package com.pelnenix.sdk.kermit;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface KermitWebViewCallbacks {

    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, final Bitmap favicon);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void setWebViewHolder(KermitWebView2.KermitWebViewHolder webViewHolder);
}
