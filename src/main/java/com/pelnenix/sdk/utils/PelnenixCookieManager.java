package com.pelnenix.sdk.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import app.analytics.ConfigManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Responsible for removing/updating/sending cookies.
 *
 * Override this functionality in a subclass if required
 *
 */
@Singleton
public class PelnenixCookieManager {
    public static final long COOKIE_MAX_TIME = Long.parseLong("2524608000000");
    public static final String PHPSESSID_COOKIE_NAME = "PHPSESSID";
    private static final String COOKIE_PATTERN = "=(.*?)(?:;|$)";
    public static final String COOKIE_VALUE_PATH = "/";
    private Context context;
    private final ConfigManager foundationConfiguration;


    @Inject
    public PelnenixCookieManager(Context context, ConfigManager foundationConfiguration) {
        this.context = context;
        this.foundationConfiguration = foundationConfiguration;
    }

    /**
     * Get a cookie value given the name of the cookie
     *
     * @param url        - url of the cookie
     * @param cookieName - the name of the cookie you want
     * @return the value of the cookie
     */
    public String getCookieValue(String url, String cookieName) {
        String cookieValue = null;

        createCookieSyncManagerIfNeeded();
        // Expired cookies are purged first so their values are not returned.
        CookieManager.getInstance().removeExpiredCookie();
        String cookies = CookieManager.getInstance().getCookie(url);
        // No cookies for the url returns null, the same as a name that does not match.
        if (cookies == null) {
            return null;
        }

        // The match ignores case. The value is the text after '=' up to the next ';' or the end of
        // the header, and only the first match is used.
        Pattern pattern = Pattern.compile(cookieName + COOKIE_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(cookies);

        if (matcher.find()) {
            cookieValue = matcher.group(1);
        }

        return cookieValue;
    }

    /**
     * getInstance throws until createInstance has run once in the process, so the first call
     * creates the instance here.
     */
    private CookieSyncManager createCookieSyncManagerIfNeeded() {
        try {
            return CookieSyncManager.getInstance(); //can throw IllegalStateException
        } catch (IllegalStateException e) {
            return CookieSyncManager.createInstance(context);
        }
    }

    /**
     * Remove all cookies
     */
    public void removeAllCookies() {
        CookieSyncManager cookieSyncManager = createCookieSyncManagerIfNeeded();
        CookieManager.getInstance().removeAllCookie();
        cookieSyncManager.sync();
    }

    /**
     * Remove a specific cookie by name and domain
     */
    public void removeCookie(String domain, String cookieName, String path) {
        // just override it with a cookie that is expired.
        PelnenixCookie expiredCookie = new PelnenixCookie();
        expiredCookie.setDomain(domain);
        expiredCookie.setName(cookieName);
        expiredCookie.setExpires(0L);
        expiredCookie.setValue("");
        expiredCookie.setPath(path);
        storeCookie(expiredCookie);
    }

    public void storeCookie(PelnenixCookie cookie) {
        CookieSyncManager cookieSyncManager = createCookieSyncManagerIfNeeded();
        // The domain is passed as the url argument. sync() then flushes the change.
        CookieManager.getInstance().setCookie(cookie.getDomain(), cookie.toString());
        cookieSyncManager.sync();
    }

    /**
     * Remove a specific cookie by name using the Android API
     */
    public void removeCookie(String cookieName) {
        // Uses the configured cookie domain with path "/".
        removeCookie(foundationConfiguration.getFoundation().getCookieDomain(), cookieName, COOKIE_VALUE_PATH);
    }
}
