package com.pelnenix.latexview;

/**
 * Receives load, render and error events from a LatexWebView.
 */
public interface LatexWebViewListener {
    void onLoad(LatexWebView latexWebView);

    void onRender(LatexWebView latexWebView, String error);

    void onError(LatexWebView latexWebView, Error error);
}
