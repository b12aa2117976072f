package com.pelnenix.latexview;

/**
 * Receives load, action and render events from a LatexWebView.
 */
public interface LatexWebViewListener {
    void onLoad(LatexWebView latexWebView);

    void onAction(LatexWebView latexWebView, String action);

    void onLatexRendered(LatexWebView latexWebView, Error error);
}
