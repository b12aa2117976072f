/*
 * Turns JSON events from web pages, and native page failures and redirects, into analytics events.
 * Each event is a flat string map given to the injected analytics service through sendEvent, which
 * also logs the map at debug level. trackFromJson needs both an event name and an event type,
 * copies any params, and sends only when the type equals "analytics" in any letter case. The other
 * public methods build events with fixed names that carry a url or timeout values.
 */
package com.pelnenix.sdk.kermit;

import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.analytics.BaseAnalyticsTracker;
import com.pelnenix.sdk.log.Logger;

import app.analytics.ConfigManager;

import java.util.HashMap;
import java.util.Iterator;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class KermitAnalyticsReporter extends BaseAnalyticsTracker {

    public static final String ORDER_CONFIRM_SCREEN = "cc.Order confirm screen";
    public static final String MY_ORDER_SCREEN = "cc.My Order screen";

    private static final String EVENT_NAME_KEY = "eventName";
    private static final String EVENT_TYPE_KEY = "eventType";
    private static final String PARAMS_KEY = "params";
    private static final String ANALYTICS_EVENT_TYPE = "analytics";

    private static final String URL_KEY = "url";
    private static final String SOCKET_READY_TIMEOUT_KEY = "socketReadyTimeout";
    private static final String APP_INITIATED_TIMEOUT_KEY = "appInitiatedTimeout";

    private static final String FAILED_TO_LOAD_PAGE = "kermit.Failed to load page";
    private static final String REDIRECT_TO_HOME_PAGE = "kermit.Redirect to home page";
    private static final String REDIRECT_TO_LOGIN_PAGE = "kermit.Redirect to login page";
    private static final String CHECKOUT_SESSION_EXPIRED = "cc.Checkout session expired";

    @Inject
    public KermitAnalyticsReporter(AnalyticsService analyticsService, ConfigManager config) {
        super(analyticsService);
    }

    /**
     * A key that is present passes this check even when its value is JSON null; getString in
     * trackFromJson then decides whether that value can be read.
     */
    private boolean isValidEvent(JSONObject response) {
        return response != null && response.has(EVENT_NAME_KEY) && response.has(EVENT_TYPE_KEY);
    }

    /**
     * Returns true only when an event was actually sent. For example,
     * {"eventName":"tap","eventType":"Analytics","params":{"id":"7"}} sends "tap" with {id=7,
     * eventType=Analytics}. A type of "log" parses but returns false. A JSONException is logged
     * and also returns false.
     */
    public boolean trackFromJson(JSONObject response) {
        if (!isValidEvent(response)) {
            return false;
        }
        try {
            final String eventName = response.getString(EVENT_NAME_KEY);
            final String eventType = response.getString(EVENT_TYPE_KEY);
            final HashMap<String, String> params = new HashMap<>();
            // isNull is true both when params is absent and when it is JSON null, so either case
            // sends the event with only the eventType entry.
            if (!response.isNull(PARAMS_KEY)) {
                JSONObject jsonParams = response.getJSONObject(PARAMS_KEY);
                putParams(params, jsonParams);
            }
            if (ANALYTICS_EVENT_TYPE.equalsIgnoreCase(eventType)) {
                // This entry is written after the params are copied, so it replaces a params key
                // that is also named eventType.
                params.put(EVENT_TYPE_KEY, eventType);
                sendEvent(eventName, params);
                return true;
            }
        } catch (JSONException e) {
            Logger.e("failed to parse kermit log event params, %s", e.getMessage());
        }
        return false;
    }

    public void onRedirectToLoginPage(String url) {
        trackUrlEvent(REDIRECT_TO_LOGIN_PAGE, url);
    }

    /**
     * Each value is read with getString and stored as a string. If any value cannot be read, the
     * whole event is dropped through the JSONException that trackFromJson catches.
     */
    private void putParams(HashMap<String, String> params, JSONObject jsonParams) throws JSONException {
        //parse all keys, assuming we have flat json here
        Iterator<String> iterator = jsonParams.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            params.put(key, jsonParams.getString(key));
        }
    }

    /**
     * Both timeouts are sent as decimal strings, for example 5000 becomes "5000".
     */
    public void reportFailedToLoadPage(String url, long socketReadyTimeout, long appInitiatedTimeout) {
        HashMap<String, String> params = new HashMap<>();
        params.put(URL_KEY, url);
        params.put(SOCKET_READY_TIMEOUT_KEY, String.valueOf(socketReadyTimeout));
        params.put(APP_INITIATED_TIMEOUT_KEY, String.valueOf(appInitiatedTimeout));
        sendEvent(FAILED_TO_LOAD_PAGE, params);
    }

    public void reportCheckoutSessionExpired() {
        HashMap<String, String> params = new HashMap<>();
        // The event is sent with an empty map and no extra fields.
        sendEvent(CHECKOUT_SESSION_EXPIRED, params);
    }

    public void onRedirectToHomePage(String url) {
        trackUrlEvent(REDIRECT_TO_HOME_PAGE, url);
    }

    /**
     * Both redirect reports use this helper. The url is stored as given, and HashMap accepts a
     * null value.
     */
    private void trackUrlEvent(String eventName, String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put(URL_KEY, url);
        sendEvent(eventName, params);
    }

    /**
     * Every event in this class goes through here, so the debug log shows the params of each event
     * sent.
     */
    private void sendEvent(String eventName, HashMap<String, String> params) {
        Logger.d("%s", params);
        analyticsService.logEvent(eventName, params);
    }
}
