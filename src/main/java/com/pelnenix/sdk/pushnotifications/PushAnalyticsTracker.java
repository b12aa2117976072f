/*
 * Sends two events through the inherited analyticsService, each with a fresh one-entry map under
 * body. A null body is kept as a null value, since HashMap accepts it.
 */
package com.pelnenix.sdk.pushnotifications;

import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.analytics.BaseAnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports push notifications that were shown and tapped, each with the message body.
 */
public class PushAnalyticsTracker extends BaseAnalyticsTracker {

    /**
     * These are package-visible, unlike PARAM_BODY; changing the text changes the event name that
     * analytics receives.
     */
    static final String EVENT_PUSH_RECEIVED = "Push Notification Received";
    static final String EVENT_PUSH_TAPPED = "Push Notification Tapped";
    private static final String PARAM_BODY = "body";

    public PushAnalyticsTracker(AnalyticsService analyticsService) {
        super(analyticsService);
    }

    public void trackPushReceived(String body) {
        analyticsService.logEvent(EVENT_PUSH_RECEIVED, withBody(body));
    }

    public void trackTap(String body) {
        analyticsService.logEvent(EVENT_PUSH_TAPPED, withBody(body));
    }

    private Map<String, String> withBody(String body) {
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_BODY, body);
        return params;
    }
}
