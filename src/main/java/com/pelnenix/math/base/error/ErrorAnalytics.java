/*
 * Declares the tracking contract that error handlers report to, with one shared event name for
 * general error messages and labelled field keys.
 */
package com.pelnenix.math.base.error;

import java.util.Map;

public interface ErrorAnalytics {

    String generalErrorView = "GeneralErrorMessage.View";

    /**
     * Each constant carries the human-readable key used for it in analytics, available through
     * getLabel.
     */
    enum ErrorAnalyticsField{
        ErrorName("Error Name"),
        ErrorId("Error ID");

        private final String label;

        ErrorAnalyticsField(String label) { this.label = label; }

        public String getLabel() { return this.label; }
    }

    void trackError(String errorTypeEventName, String analyticsErrorName, String errorMessage);
    void trackError(String errorTypeEventName, String analyticsErrorName, String errorMessage, Map<String, String> params);
}
