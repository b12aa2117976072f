/*
 * Sends onboarding analytics events through the AnalyticsService inherited from
 * BaseAnalyticsTracker. Page views and the sign-in tap go out as plain tracked events. The
 * subscribe tap, the dismiss tap and the served variant are logged with a parameter map.
 */
package com.pelnenix.math.features.onboarding;

import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.analytics.BaseAnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class OnboardingAnalytics extends BaseAnalyticsTracker {

    /**
     * Most event names are the category, a dot and the event name; for example, "Onboarding" and
     * "FirstPage.View" give "Onboarding.FirstPage.View".
     */
    private static final String CATEGORY_NAME = "Onboarding";
    private static final String FIRST_PAGE_VIEW_EVENT = "FirstPage.View";
    private static final String SECOND_PAGE_VIEW_EVENT = "SecondPage.View";
    private static final String LAST_PAGE_VIEW_EVENT = "LastPage.View";
    private static final String BUTTON_TAP_EVENT = "Button.Tap";
    private static final String DISMISS_TAP_EVENT = "Dismiss.Tap";
    private static final String SIGN_IN_TAP_EVENT = "Sign-in.Tap";
    private static final String VARIANT_SERVED_EVENT = "OptimizelyVariantServed";
    private static final String VARIATION_KEY = "variation";
    private static final String TEXT_KEY = "Text";
    private static final String SUBSCRIBER_TEXT_VALUE = "Become a subscriber";

    @Inject
    public OnboardingAnalytics(AnalyticsService analyticsService) {
        super(analyticsService);
    }

    /**
     * Dismiss and button taps both send the same fixed Text value, so only the event name tells
     * them apart.
     */
    public void trackDismissTap() {
        Map<String, String> params = new HashMap<>();
        params.put(TEXT_KEY, SUBSCRIBER_TEXT_VALUE);

        analyticsService.logEvent(CATEGORY_NAME + "." + DISMISS_TAP_EVENT, params);
    }

    public void trackButtonTap() {
        Map<String, String> params = new HashMap<>();
        params.put(TEXT_KEY, SUBSCRIBER_TEXT_VALUE);

        analyticsService.logEvent(CATEGORY_NAME + "." + BUTTON_TAP_EVENT, params);
    }

    public void trackFirstPageView() {
        analyticsService.trackEvent(CATEGORY_NAME + "." + FIRST_PAGE_VIEW_EVENT);
    }

    public void trackLastPageView() {
        analyticsService.trackEvent(CATEGORY_NAME + "." + LAST_PAGE_VIEW_EVENT);
    }

    public void trackSecondPageView() {
        analyticsService.trackEvent(CATEGORY_NAME + "." + SECOND_PAGE_VIEW_EVENT);
    }

    public void trackSignInTap() {
        analyticsService.trackEvent(CATEGORY_NAME + "." + SIGN_IN_TAP_EVENT);
    }

    /**
     * Unlike the other events, this name has no category prefix. A null variation is kept in the
     * map, because HashMap accepts null values.
     */
    public void trackVariantServed(String variation) {
        Map<String, String> params = new HashMap<>();
        params.put(VARIATION_KEY, variation);

        analyticsService.logEvent(VARIANT_SERVED_EVENT, params);
    }
}
