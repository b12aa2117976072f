/*
 * Forwards renderer bridge events to AnalyticsService. Bridge-level events are logged under dotted
 * names built from FEATURE_NAME, BRIDGE_CATEGORY and a suffix, and the caller's map is passed
 * through unchanged. Events named by the page itself go through trackEvent under their own name,
 * with no parameters.
 */
package com.pelnenix.math.features.renderer;

import androidx.annotation.Nullable;

import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.analytics.BaseAnalyticsTracker;

import java.util.Map;

import javax.inject.Inject;

public class RendererAnalytics extends BaseAnalyticsTracker {

    private static String FEATURE_NAME = "FormulaEditor";
    private static String BRIDGE_CATEGORY = "JSBridge";
    private static String ERROR_CATEGORY = "JSError";
    private static String FORMULA_LOADED_EVENT = "formulaLoaded";
    private static String UNHANDLED_EVENT = "unhandledBridgeEvent";

    @Inject
    RendererAnalytics(AnalyticsService analyticsService) {
        super(analyticsService);
    }

    public void trackAnalyticsEvent(String eventName) {
        analyticsService.trackEvent(eventName);
    }

    public void trackUnhandledEvent(@Nullable Map<String, String> map){
        // Logged as "FormulaEditor.JSBridge.unhandledBridgeEvent". The map may be null, matching
        // the nullable callback data.
        analyticsService.logEvent(FEATURE_NAME + "." + BRIDGE_CATEGORY + "." + UNHANDLED_EVENT, map);
    }
    public void trackFormulaLoaded(@Nullable Map<String, String> map){
        analyticsService.logEvent(FEATURE_NAME + "." + BRIDGE_CATEGORY + "." + FORMULA_LOADED_EVENT, map);
    }
    public void trackError(@Nullable Map<String, String> map){
        // ERROR_CATEGORY is used here as the final name segment, so the event is logged as
        // "FormulaEditor.JSBridge.JSError".
        analyticsService.logEvent(FEATURE_NAME + "." + BRIDGE_CATEGORY + "." + ERROR_CATEGORY, map);
    }
}
