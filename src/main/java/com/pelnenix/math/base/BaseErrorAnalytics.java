/*
 * Adds an error id and error name to an event's properties, then logs the event through the
 * analytics service. The three-argument overload starts from a new empty map, and the
 * four-argument one writes into the caller's map.
 */
package com.pelnenix.math.base;

import com.pelnenix.math.base.error.ErrorAnalytics;
import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.analytics.BaseAnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for all Error Analytics.
 */
public class BaseErrorAnalytics extends BaseAnalyticsTracker implements ErrorAnalytics {

    protected BaseErrorAnalytics(AnalyticsService analyticsService) {
        super(analyticsService);
    }

    @Override
    public void trackError(String eventName, String errorId, String errorName) {
        trackError(eventName, errorId, errorName, new HashMap<>());
    }

    @Override
    public void trackError(String eventName, String errorId, String errorName, Map<String, String> properties) {
        // Writes into the passed map, so the caller's map is changed and any entries under these
        // labels are overwritten.
        properties.put(ErrorAnalyticsField.ErrorId.getLabel(), errorId);
        properties.put(ErrorAnalyticsField.ErrorName.getLabel(), errorName);

        analyticsService.logEvent(eventName, properties);
    }
}
