/*
 * Logs one analytics event per home tab change through the AnalyticsService held by
 * BaseAnalyticsTracker; HomeTabsController passes it the previous and next tab names.
 */
package com.pelnenix.math.features.home.tabs;

import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.analytics.BaseAnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Analytics tracker for user navigation in our tabbed UI.
 * It collects information about user transitions between {@link HomeTabsController.HomeTab}
 */
public class NavigationAnalytics extends BaseAnalyticsTracker {
    private static final String TAB_EVENT = "Navigation.tab";
    private static final String DESTINATION_KEY = "Destination";
    private static final String SOURCE_KEY = "Source";

    @Inject
    NavigationAnalytics(AnalyticsService analyticsService) {
        super(analyticsService);
    }

    /**
     * Each call builds a fresh map with the destination under Destination and the source under
     * Source, and logs it under the Navigation.tab event name.
     */
    public void trackTabNavigation(String source, String destination) {
        Map<String, String> data = new HashMap<>();
        data.put(DESTINATION_KEY, destination);
        data.put(SOURCE_KEY, source);
        analyticsService.logEvent(TAB_EVENT, data);
    }
}
