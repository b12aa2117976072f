/*
 * Sends definition-screen analytics events through the analyticsService inherited from
 * BaseAnalyticsTracker, which the injected constructor hands to the superclass. Each tracking
 * method builds a fresh string map of attributes and logs it under a fixed event name, except
 * trackEvent, which forwards the caller's name and map as given.
 */
package com.pelnenix.math.features.definitions;

import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.analytics.BaseAnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class DefinitionAnalytics extends BaseAnalyticsTracker {
    private static final String EXIT_EVENT = "Definition.exit.tap";
    private static final String NAVIGATION_EVENT = "Definition.navigation.tap";

    @Inject
    protected DefinitionAnalytics(AnalyticsService analyticsService) {
        super(analyticsService);
    }

    /**
     * Passes the caller's own map to logEvent without adding any keys.
     */
    public void trackEvent(String event, Map<String, String> data) {
        analyticsService.logEvent(event, data);
    }

    public void trackExit(String definitionName) {
        Map<String, String> data = new HashMap<>();
        data.put("DefinitionID", definitionName);
        analyticsService.logEvent(EXIT_EVENT, data);
    }

    /**
     * The arrow's label becomes the ArrowType attribute, so a null arrowType throws a
     * NullPointerException before anything is logged.
     */
    public void trackNavigation(ArrowType arrowType, String definitionSource, String definitionDestination) {
        Map<String, String> data = new HashMap<>();
        data.put("ArrowType", arrowType.getLabel());
        data.put("DefinitionSource", definitionSource);
        data.put("DefinitionDestination", definitionDestination);
        analyticsService.logEvent(NAVIGATION_EVENT, data);
    }


    /**
     * Each label equals its constant's name, e.g. BackArrow is logged as "BackArrow".
     */
    public enum ArrowType {
        BackArrow("BackArrow"), ForwardArrow("ForwardArrow");
        private final String label;

        ArrowType(final String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
