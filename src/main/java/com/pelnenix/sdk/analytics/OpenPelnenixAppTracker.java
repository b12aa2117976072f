package com.pelnenix.sdk.analytics;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OpenPelnenixAppTracker extends BaseAnalyticsTracker {

    private static final String EVENT_NAME = ".openPelnenixApp Button Click";
    private static final String TARGET_APP_NAME = "targetAppName";
    private static final String DEEPLINK = "deeplink";
    private static final String SOURCE = "source";


    @Inject
    public OpenPelnenixAppTracker(AnalyticsService analyticsService) {
        super(analyticsService);
    }


    /**
     * Logs one event named prefix plus EVENT_NAME; prefix "home" gives "home.openPelnenixApp Button
     * Click". All three values are sent as given, including null.
     */
    public void trackButtonClick(final String prefix, final String targetAppName, final String deepLink, final String source) {
        final Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(TARGET_APP_NAME,targetAppName);
        paramsMap.put(DEEPLINK,deepLink);
        paramsMap.put(SOURCE,source);

        analyticsService.logEvent(prefix + EVENT_NAME, paramsMap);
    }
}
