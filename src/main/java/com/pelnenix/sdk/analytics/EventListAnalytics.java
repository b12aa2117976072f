/*
 * Forwards a named list of events, with a context string, to analyticsService.trackAdobeState.
 * PaywallAnalytics.trackPurchaseResult makes the same call with a ProductTrackingInfo's name, type
 * and tags.
 */
package com.pelnenix.sdk.analytics;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EventListAnalytics extends BaseAnalyticsTracker {

    @Inject
    public EventListAnalytics(AnalyticsService analyticsService) {
        super(analyticsService);
    }

    public void trackListEvent(String name, String context, List<String> events) {
       analyticsService.trackAdobeState(name,context,events);
    }
}
