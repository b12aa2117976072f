/*
 * Cordova plugin that decides how each http or https load in the Kermit web view is handled; it
 * leaves other schemes to Cordova by returning false or null. Navigations pass first through the
 * auth and home-page redirect handlers and then, for the site's own host, through the session
 * handler; page starts reported through onMessage reach only the first two. Nothing is redirected
 * until setCallback has supplied a holder.
 */
package com.pelnenix.sdk.kermit.cordova;

import android.net.Uri;
import android.webkit.WebView;

import app.analytics.ConfigManager;
import app.analytics.ConfigRegistry;

import com.pelnenix.config.ConfigData;
import com.pelnenix.sdk.kermit.AuthRedirectHandler;
import com.pelnenix.sdk.kermit.HomePageRedirectHandler;
import com.pelnenix.sdk.kermit.KermitWebView2;
import com.pelnenix.sdk.kermit.SessionRedirectHandler;
import com.pelnenix.sdk.kermit.UrlRedirectListener;

import org.apache.cordova.CordovaPlugin;

/**
 * Watches the web view's navigation. A page that lands on the site's login or home page is handed
 * to the holder (onRedirectToLoginPage / onRedirectToHomePage); any other link on the site is
 * reloaded with the in-app parameters (SessionRedirectHandler). Links to other hosts open outside
 * the app unless all hosts are allowed.
 */
public class URLLoaderPlugin extends CordovaPlugin {

    public static final String SERVICE_NAME = "PelnenixCordovaURLLoaderPlugin";

    /**
     * Order matters here: the auth handler is asked before the home-page handler, and the first
     * one that returns true ends the search.
     */
    private final UrlRedirectListener[] redirectHandlers = {new AuthRedirectHandler(), new HomePageRedirectHandler()};
    private final UrlRedirectListener sessionHandler;
    private boolean allowAllHosts;
    private KermitWebView2.KermitWebViewHolder callback;

    public URLLoaderPlugin(ConfigManager config) {
        this.sessionHandler = new SessionRedirectHandler(config);
    }

    public String getServiceName() {
        return SERVICE_NAME;
    }

    public void setAllowAllHosts(boolean allowAllHosts) {
        this.allowAllHosts = allowAllHosts;
    }

    public void setCallback(KermitWebView2.KermitWebViewHolder callback) {
        this.callback = callback;
    }

    @Override
    public boolean onOverrideUrlLoading(String url) {
        if (callback == null || !isWebUrl(url)) {
            return false;
        }
        if (runRedirectHandlers(url)) {
            return true;
        }
        // For a foreign host this returns false without asking the session handler.
        return isAllowedHost(url) && sessionHandler.onRedirect(getWebView(), url, callback);
    }

    @Override
    public Object onMessage(String id, Object data) {
        // server-side redirects show up only as the page that starts loading
        if ("onPageStarted".equals(id) && data instanceof String && callback != null && isWebUrl((String) data)) {
            // The handlers' result is ignored here; only what they do counts.
            runRedirectHandlers((String) data);
        }
        return null;
    }

    @Override
    public Boolean shouldAllowRequest(String url) {
        // In Cordova's plugin chain, null means no opinion, so non-web schemes are decided
        // elsewhere.
        return isWebUrl(url) ? Boolean.TRUE : null;
    }

    @Override
    public Boolean shouldAllowNavigation(String url) {
        return isWebUrl(url) && isAllowedHost(url) ? Boolean.TRUE : null;
    }

    @Override
    public Boolean shouldOpenExternalUrl(String url) {
        // This covers exactly the web urls that shouldAllowNavigation refuses, so a link is either
        // navigated in place or opened outside, never both.
        return isWebUrl(url) && !isAllowedHost(url) ? Boolean.TRUE : null;
    }

    private boolean runRedirectHandlers(String url) {
        for (UrlRedirectListener handler : redirectHandlers) {
            if (handler.onRedirect(getWebView(), url, callback)) {
                return true;
            }
        }
        return false;
    }

    private WebView getWebView() {
        return (WebView) webView.getView();
    }

    private static boolean isWebUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private boolean isAllowedHost(String url) {
        if (allowAllHosts) {
            return true;
        }
        ConfigData configData = (ConfigData) ConfigRegistry.getConfigData();
        // Example: if the configured web site's host is H, a url with host H in any letter case is
        // allowed, but one on a subdomain of H is not. With no config data or no web site, every
        // host is refused unless setAllowAllHosts(true) was called.
        String siteHost = configData == null || configData.getWebSite() == null ? null : Uri.parse(configData.getWebSite()).getHost();
        return siteHost != null && siteHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }
}
