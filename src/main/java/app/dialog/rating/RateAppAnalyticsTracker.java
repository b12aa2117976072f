/*
 * Logs rate-app dialog events through AnalyticsService. RateAppDialogController calls track with
 * one of the three event names below, once when the dialog shows and once for each button.
 */
package app.dialog.rating;

import android.content.Context;

import com.pelnenix.sdk.analytics.AnalyticsService;

import java.util.HashMap;
import java.util.Map;

/**
 * Events of the rate-app dialog shown by RateAppDialogController, each with the condition that
 * triggered it and the provider's parameters.
 */
public class RateAppAnalyticsTracker {
    /**
     * Event names, package-private so the controller in this package can pass them to track.
     */
    static final String DISPLAYED = "RateAppDialog.Displayed";
    static final String RATE_CLICKED = "RateAppDialog.BtnRateClicked";
    static final String LATER_CLICKED = "RateAppDialog.BtnLaterClicked";

    private final AnalyticsService analyticsService;
    private final AnalyticsParamsProvider paramsProvider;

    public RateAppAnalyticsTracker(Context context, AnalyticsService analyticsService, AnalyticsParamsProvider paramsProvider) {
        this.analyticsService = analyticsService;
        this.paramsProvider = paramsProvider;
    }

    public void track(String event, String conditionId) {
        // Copied into a new map, so adding the trigger never changes the map the provider returns.
        Map<String, String> params = new HashMap<>(paramsProvider.getParams());
        // Put after the copy, so it replaces any trigger_name the provider supplies.
        params.put("trigger_name", conditionId);
        analyticsService.logEvent(event, params);
    }
}
