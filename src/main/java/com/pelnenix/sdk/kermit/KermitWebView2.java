/*
 * Runs a Cordova engine on a system WebView. Its plugins are the delegate's entries plus the
 * injected URL loader plugin, and it passes page actions (navigate, refresh, back, right button,
 * socket and init signals) straight to the delegate. Injection must run first in the constructor
 * because the plugin is used right after it. Every load method first registers a JavaScript
 * bridge, once only, so page script can report a video end; that report is posted to the main
 * thread to close the fullscreen view. The holder is set later; it supplies the display name and
 * receives URL loader callbacks.
 */
package com.pelnenix.sdk.kermit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;

import com.pelnenix.sdk.kermit.cordova.PluginResultCode;
import com.pelnenix.sdk.kermit.cordova.URLLoaderPlugin;
import com.pelnenix.sdk.kermit.inject.KermitInjectorProvider;
import com.pelnenix.sdk.log.Logger;

import app.analytics.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * WebView running Cordova with the delegate's plugins plus the injected URL loader plugin. Page
 * actions such as connect, setRightButton and title updates are forwarded to the delegate.
 */
@SuppressLint("ViewConstructor")
public class KermitWebView2 extends SystemWebView implements KermitWebView {

    /**
     * Filled by KermitWebView_MembersInjector during the constructor's inject call.
     */
    @Inject
    ConfigManager config;
    @Inject
    URLLoaderPlugin plugin;
    /**
     * Makes releaseWebView run removeAllViews at most once.
     */
    private boolean viewsRemoved = false;

    public interface KermitWebViewHolder {

        String getDisplayName();

        String getNavigateOptionsUrl();

        void setNavigateOptionsUrl(String url);

        void onRedirectToHomePage();

        void onRedirectToLoginPage();
    }

    private KermitActivityDelegate delegate;
    private KermitWebViewHolder holder;

    private FullscreenVideoChromeClient chromeClient;
    private NavigateOptions options;
    /**
     * Starts as NOT_INITIATED and changes only through setState.
     */
    private LoadState state = LoadState.NOT_INITIATED;

    /**
     * Stops addVideoJsInterface from registering the bridge more than once.
     */
    private boolean jsInterfaceAdded;

    public KermitWebView2(Context context, ViewGroup containerView, KermitActivityDelegate delegate) {
        super(context);
        // Must run before the plugin field is read a few lines below; otherwise plugin is still
        // null.
        KermitInjectorProvider.INSTANCE.inject(this);

        this.delegate = delegate;
        jsInterfaceAdded = false;

        final CordovaPreferences preferences = new CordovaPreferences();
        final SystemWebViewEngine engine = new SystemWebViewEngine(this, preferences);
        final CordovaWebView cordovaWebView = new CordovaWebViewImpl(engine);

        // The delegate's list is copied, so adding the URL loader plugin does not change it.
        List<PluginEntry> pluginEntries = new ArrayList<>(delegate.getPluginEntries());
        // A modal page allows all hosts; the delegate's mode is read at construction time only.
        plugin.setAllowAllHosts(delegate.isModalMode());
        pluginEntries.add(new PluginEntry(plugin.getServiceName(), plugin));
        cordovaWebView.init(delegate.getCordovaInterface(), pluginEntries, preferences);
        // The engine is initialised first so that its plugin manager exists when it is handed to
        // the Cordova interface.
        delegate.getCordovaInterface().onCordovaInit(cordovaWebView.getPluginManager());

        // The overridden setWebChromeClient enables JavaScript and keeps this client as
        // chromeClient.
        setWebChromeClient(new FullscreenVideoChromeClient(this, containerView, delegate, engine));

        setVerticalScrollBarEnabled(true);
    }

    public boolean isKeepAliveOnDetach() {
        return false;
    }

    @Override
    public void setPageTitle(String title) {
        delegate.setNavigateOptionsUrl(title);
    }

    @Override
    public void onSocketReady() {
        delegate.onSocketReady();
    }

    @Override
    public void onAppInitiated() {
        delegate.onPageInitiated();
    }

    public void releaseWebView() {
        // Later calls do nothing once the views have been removed.
        if (!viewsRemoved) {
            super.removeAllViews();
            viewsRemoved = true;
        }
    }

    public boolean isCustomViewShowing() {
        // Returns false when no fullscreen chrome client has been set.
        return chromeClient != null && chromeClient.isFullscreen();
    }

    @Override
    public String getDisplayName() {
        // When no holder is set, the name falls back to a prefix plus this view's hashCode.
        return holder != null ? holder.getDisplayName() : "Kermit_WebView_" + hashCode();
    }

    @Override
    public String getNavigateOptionsUrl() {
        // Requires applyOptions to have run first; until then options is null.
        return options.url;
    }

    @Override
    public LoadState getState() {
        return state;
    }

    public boolean dismissFullscreen() {
        // Relies on chromeClient, which the constructor sets through setWebChromeClient.
        return chromeClient.dismissFullscreen();
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        addVideoJsInterface();
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
            String failUrl) {
        addVideoJsInterface();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, failUrl);
    }

    @Override
    public void loadUrl(String url) {
        addVideoJsInterface();
        super.loadUrl(url);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A back-key release is reported as not handled and never reaches the WebView's own key-up
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean performClick() {
        // Calls the super implementation, which generates an AccessibilityEvent
        // and calls the onClick() listener on the view, if any
        return super.performClick();
    }

    public void setKermitWebViewHolder(KermitWebViewHolder holder) {
        this.holder = holder;
        // Plugin callbacks go to the same holder; passing null clears both.
        plugin.setCallback(holder);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // JavaScript is enabled whenever any chrome client is set, including the one set in the
        // constructor.
        getSettings().setJavaScriptEnabled(true);
        // A client of any other type still replaces the WebView's chrome client, but chromeClient
        // keeps pointing at the earlier fullscreen client.
        if (client instanceof FullscreenVideoChromeClient) {
            chromeClient = (FullscreenVideoChromeClient) client;
        }
        super.setWebChromeClient(client);
    }

    public void setState(LoadState state) {
        this.state = state;
        Logger.tag(getDisplayName()).d("setting state to [%s]", state.name());
    }

    @Override
    public void loadUrl(final String url, final Map<String, String> additionalHeaders) {
        addVideoJsInterface();
        super.loadUrl(url, additionalHeaders);
    }

    @Override
    public void applyOptions(NavigateOptions navigateOptions) {
        this.options = navigateOptions;
        // options keeps the raw URL, while the loaded URL carries the parameters added by
        // KermitUrlBuilder.
        loadUrl(KermitUrlBuilder.buildKermitUrl(options.url, config));
    }

    @Override
    public PluginResultCode connect(NavigateOptions navigateOptions, CallbackContext callbackContext) {
        return delegate.navigate(navigateOptions, callbackContext);
    }

    @Override
    public PluginResultCode navigateBack(boolean animated, boolean dropStack,
            CallbackContext callbackContext) {
        return delegate.navigateBackWithDrop(animated, dropStack, callbackContext);
    }

    @Override
    public PluginResultCode connect(CallbackContext callbackContext) {
        return delegate.refreshPage(callbackContext);
    }

    @Override
    public void setRightButton(String title, String action, int iconId) {
        delegate.notifyPage(title, action, iconId);
    }

    private void addVideoJsInterface() {
        if (!jsInterfaceAdded) {
            // Page script reaches the bridge through the global object named _VideoEnabledWebView.
            addJavascriptInterface(new VideoEnabledJsInterface(), "_VideoEnabledWebView");
            this.jsInterfaceAdded = true;
        }
    }

    public class VideoEnabledJsInterface {

        @JavascriptInterface
        public void notifyVideoEnd() {
            // JavascriptInterface methods run on a WebView background thread, so hiding the custom
            // view is posted to the main looper, where view work must happen.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    if (chromeClient != null) {
                        chromeClient.onHideCustomView();
                    }
                }
            });
        }
    }
}
