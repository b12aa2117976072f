/*
 * Self-contained Cordova WebView that loads a URL under a 30-second timeout and reports its load
 * state to a controller. applyOptions sets LOADING, schedules a delayed handler message and loads
 * the decorated URL. onAppInitiated cancels that message, sets INITIATED and fires the show
 * events; if the timer fires first, loading stops and the state becomes CLOSED. The view is also
 * the URL loader plugin's holder and passes redirects on to the controller. Detaching from the
 * window releases the view, unless keep-alive was asked for that single detach.
 */
package com.pelnenix.sdk.kermit;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pelnenix.sdk.kermit.cordova.LifecycleEventsPlugin;
import com.pelnenix.sdk.kermit.cordova.LoggingPlugin;
import com.pelnenix.sdk.kermit.cordova.MessagingPlugin;
import com.pelnenix.sdk.kermit.cordova.PluginResultCode;
import com.pelnenix.sdk.kermit.cordova.URLLoaderPlugin;
import com.pelnenix.sdk.kermit.cordova.ValidationPlugin;
import com.pelnenix.sdk.kermit.inject.KermitInjectorProvider;
import com.pelnenix.sdk.log.Logger;

import app.analytics.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * Lightweight Cordova WebView with its own plugin set, a load timeout and a controller told of
 * state changes. The connect calls, navigateBack and setRightButton do nothing here.
 */
public class LightKermitWebView extends SystemWebView implements KermitWebView, Handler.Callback, KermitWebView2.KermitWebViewHolder {

    public interface LightKermitController {

        void onStateChanged(LoadState state);
        void onRedirectToHomePage();
        void onRedirectToLoginPage();
    }

    private static final int MSG_LOAD_TIMEOUT = 1;
    /**
     * 30 * 1000 gives 30000 ms before a load that has not initiated is stopped.
     */
    public static final long LOAD_TIMEOUT_MS2 = 30 * 1000;
    public static final String LIGHT_KERMIT_NAME = "LightKermit";

    /**
     * Default controller, so calls never need a null check; setLightKermitWebViewController puts
     * it back when given null.
     */
    private static final LightKermitController NO_OP_CONTROLLER = new LightKermitController() {
        @Override
        public void onStateChanged(LoadState state) {
            // no op
        }

        @Override
        public void onRedirectToHomePage() {
        }

        @Override
        public void onRedirectToLoginPage() {
        }
    };

    private NavigateOptions options;
    /**
     * volatile makes the latest state visible to reads from other threads.
     */
    private volatile LoadState state = LoadState.NOT_INITIATED;
    private LightKermitController controller = NO_OP_CONTROLLER;
    private Handler handler;

    @Inject
    ConfigManager config;
    @Inject
    @Named("kermit.thread_pool")
    ExecutorService threadPool;
    @Inject
    URLLoaderPlugin plugin;

    /**
     * Once set, releaseWebView returns at once.
     */
    private volatile boolean destroyed;
    /**
     * A one-shot flag: the next detach clears it instead of releasing the view.
     */
    private boolean keepAliveOnDetach;

    public LightKermitWebView(Activity activity) {
        // Uses no caller plugins, only the four built-in ones and the URL loader.
        this(activity, new HashMap<String, Class<? extends CordovaPlugin>>());
    }

    public LightKermitWebView(Activity activity, @NonNull Map<String, Class<? extends CordovaPlugin>> plugins) {
        super(activity);

        // Injection has to come before plugin.setCallback and before threadPool is used below.
        KermitInjectorProvider.INSTANCE.inject(this);

        // Handler(Callback) binds to the looper of the constructing thread, so the view must be
        // built on a looper thread, and timeouts run there.
        handler = new Handler(this);
        keepAliveOnDetach = false;

        // This view becomes the plugin's holder, so redirects from the plugin reach the
        // controller.
        plugin.setCallback(this);

        final CordovaPreferences preferences = new CordovaPreferences();
        final SystemWebViewEngine engine = new SystemWebViewEngine(this, preferences);
        final CordovaWebView cordovaWebView = new CordovaWebViewImpl(engine);
        cordovaWebView.init(new PelnenixCordovaInterface(activity, threadPool), createPluginEntries(plugins), preferences);
    }

    @NonNull
    private List<PluginEntry> createPluginEntries(@NonNull Map<String, Class<? extends CordovaPlugin>> plugins) {
        // The map is copied, then the built-in names are written into it. A caller entry under the
        // same name, such as PelnenixCordovaLoggingPlugin, is replaced.
        Map<String, Class<?>> pluginMap = new HashMap<>(plugins);
        pluginMap.put("PelnenixCordovaValidationPlugin", ValidationPlugin.class);
        pluginMap.put("PelnenixCordovaLifecycleEventsPlugin", LifecycleEventsPlugin.class);
        pluginMap.put("PelnenixCordovaMessagingPlugin", MessagingPlugin.class);
        pluginMap.put("PelnenixCordovaLoggingPlugin", LoggingPlugin.class);

        List<PluginEntry> pluginEntries = new ArrayList<>(pluginMap.size());
        for(Map.Entry<String, Class<?>> entry: pluginMap.entrySet()) {
            // Each plugin is registered by class name with the onload flag set.
            pluginEntries.add(new PluginEntry(entry.getKey(), entry.getValue().getCanonicalName(), true));
        }

        // The URL loader is added after the loop as an instance that already exists, not by class
        // name.
        pluginEntries.add(new PluginEntry(plugin.getServiceName(), plugin));
        return pluginEntries;
    }

    private void cancelTimeout() {
        // Removes any pending timeout message, and does nothing if none is pending.
        handler.removeMessages(MSG_LOAD_TIMEOUT);
    }

    private void handleLoadTimeout() {
        Logger.tag(getDisplayName()).d("timeout loading url:%s", getUrl());
        // Loading stops before CLOSED is reported, so the controller sees a view that has stopped.
        stopLoading();
        setState(LoadState.CLOSED);
    }

    private void setState(LoadState newState) {
        // Setting the same state again notifies nobody; for example, LOADING to LOADING during a
        // reload produces no callback.
        if (state != newState) {
            Logger.tag(getDisplayName()).d("web view state changed %s->%s", state, newState);
            state = newState;
            controller.onStateChanged(newState);

        }
    }

    public void onRedirectToLoginPage() {
        Logger.tag(getDisplayName()).d("onRedirectToLoginPage");
        controller.onRedirectToLoginPage();
    }

    @Override
    public void setPageTitle(String title) {
    }

    @Override
    public void onSocketReady() {
        Logger.tag(getDisplayName()).d("onSocketReady");
    }

    @Override
    public void onAppInitiated() {
        Logger.tag(getDisplayName()).d("onAppInitiated");
        cancelTimeout();
        setState(LoadState.INITIATED);
        // beforeShow always fires before show.
        KermitEvents.fireEventNoParams(this, "beforeShow");
        KermitEvents.fireEventNoParams(this, "show");
    }

    public void releaseWebView() {
        if (destroyed) return;
        Logger.tag(getDisplayName()).d("destroying web view");
        super.removeAllViews();
        // destroy is called only on KitKat and later; earlier versions only remove the child
        // views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) destroy();
        destroyed = true;
    }

    @Override
    public String getDisplayName() {
        // Before the first applyOptions the name is just LightKermit. With nativePageName "cart"
        // it becomes LightKermit_<createdAt>_cart. nativePageName takes priority over title.
        if (options == null) {
            return LIGHT_KERMIT_NAME;
        }
        StringBuilder nameBuilder = new StringBuilder(LIGHT_KERMIT_NAME);
        nameBuilder.append("_");
        nameBuilder.append(options.createdAt);
        if (!TextUtils.isEmpty(options.nativePageName)) {
            nameBuilder.append("_");
            nameBuilder.append(options.nativePageName);
        } else if (!TextUtils.isEmpty(options.title)) {
            nameBuilder.append("_");
            nameBuilder.append(options.title);
        }
        return nameBuilder.toString();
    }

    @Override
    public String getNavigateOptionsUrl() {
        // Requires applyOptions to have run; until then options is null.
        return options.url;
    }

    @Override
    public LoadState getState() {
        return state;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for every message, but only the load timeout is acted on.
        switch (msg.what) {
            case MSG_LOAD_TIMEOUT:
                handleLoadTimeout();
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The keep-alive request is used up by this detach, so the next detach releases the view.
        if (keepAliveOnDetach) {
            keepAliveOnDetach = false;
        } else {
            releaseWebView();
        }
    }

    @Override
    public void reload() {
        // Does nothing before the first applyOptions.
        if (options == null) {
            return;
        }
        Logger.tag(getDisplayName()).d("reloading url:%s", options.url);
        cancelTimeout();
        // Hide events fire only when the page had reached INITIATED, so they pair with the earlier
        // show events.
        if (state == LoadState.INITIATED) {
            KermitEvents.fireEventNoParams(this, "beforeHide");
            KermitEvents.fireEventNoParams(this, "hide");
        }
        // Reuses the same options, which sets LOADING again and schedules a new timeout after the
        // old one was cancelled above.
        applyOptions(options);
    }

    @Override
    public void applyOptions(NavigateOptions navigateOptions) {
        Logger.tag(getDisplayName()).d("loading url:%s", navigateOptions.url);
        this.options = navigateOptions;
        setState(LoadState.LOADING);
        handler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, LOAD_TIMEOUT_MS2);
        // options keeps the raw URL, while the loaded URL carries the parameters added by
        // KermitUrlBuilder.
        loadUrl(KermitUrlBuilder.buildKermitUrl(navigateOptions.url, config));
    }

    @Override
    public PluginResultCode connect(NavigateOptions navigateOptions, CallbackContext callbackContext) {
        // This view handles no navigation, so callers receive null.
        return null;
    }

    @Override
    public PluginResultCode navigateBack(boolean animated, boolean dropStack, CallbackContext callbackContext) {
        return null;
    }

    @Override
    public PluginResultCode connect(CallbackContext callback) {
        return null;
    }

    @Override
    public void setRightButton(String title, String action, int iconId) {
    }

    public void setKeepAliveOnNextDetach(boolean keepAlive) {
        this.keepAliveOnDetach = keepAlive;
    }

    public void setLightKermitWebViewController(LightKermitController controller) {
        this.controller = controller != null ? controller : NO_OP_CONTROLLER;
    }

    @Override
    public void setNavigateOptionsUrl(String url) {
        // Requires options to be set; the new URL is used by a later reload.
        options.url = url;
    }

    @Override
    public void onRedirectToHomePage() {
        Logger.tag(getDisplayName()).d("onRedirectToHomePage");
        controller.onRedirectToHomePage();
    }
}
