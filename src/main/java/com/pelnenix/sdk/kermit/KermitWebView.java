/*
 * Contract for a Cordova-backed web view: connecting with or without NavigateOptions, back
 * navigation, title and button setup, load-state reporting and URL loading, with calls reporting a
 * PluginResultCode.
 */
package com.pelnenix.sdk.kermit;

import org.apache.cordova.CallbackContext;

import com.pelnenix.sdk.kermit.cordova.PluginResultCode;

/**
 * This interface supposed to be implemented by a concrete web view
 */
public interface KermitWebView {

    /**
     * Values that an implementation reports through getState(); the enum itself enforces no order
     * between them.
     */
    enum LoadState {
        NOT_INITIATED, LOADING, SOCKET_READY, INITIATED, CLOSED
    }

    /**
     * 45000 ms is 45 seconds; RETRY_TIMEOUT_MS is 15 seconds, a third of that.
     */
    long LOAD_TIMEOUT_MS = 45000;
    long RETRY_TIMEOUT_MS = 15000;

    PluginResultCode connect(NavigateOptions options, CallbackContext callbackContext);

    PluginResultCode connect(CallbackContext callbackContext);

    PluginResultCode navigateBack(boolean animated, boolean dropStack, CallbackContext callbackContext);

    void applyOptions(NavigateOptions options);

    void setRightButton(String title, String action, int iconId);

    void setPageTitle(String title);

    void clearHistory();

    void onAppInitiated();

    void onSocketReady();

    String getUrl();

    String getNavigateOptionsUrl();

    LoadState getState();

    /**
     * SessionRedirectHandler uses this name as its log tag.
     */
    String getDisplayName();

    void loadUrl(String url);
}
