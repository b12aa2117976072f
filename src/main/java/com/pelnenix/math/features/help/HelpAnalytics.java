package com.pelnenix.math.features.help;

import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.analytics.BaseAnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Help-center analytics: "Help.view" with the page's URL when the help browser opens.
 */
public class HelpAnalytics extends BaseAnalyticsTracker {

    public static final String EVENT_HELP_VIEW = "Help.view";
    public static final String PARAM_URL = "url";

    public HelpAnalytics(AnalyticsService analyticsService) {
        super(analyticsService);
    }

    public void trackHelpView(String url) {
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_URL, url);
        analyticsService.logEvent(EVENT_HELP_VIEW, params);
    }
}
