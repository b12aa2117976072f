/*
 * Serves as a base for feature trackers that report through a shared AnalyticsService. It holds
 * the Adobe context-data keys and event parameter names that subclasses use, plus a PriceType
 * label set.
 */
package com.pelnenix.sdk.analytics;

import java.util.HashMap;

public abstract class BaseAnalyticsTracker {
    protected static final String KEY_ADOBE_PAGE_TYPE = "page.category.pageType";
    protected static final String KEY_ADOBE_SUBCATEGORY2 = "page.category.subCategory2";
    protected static final String KEY_ADOBE_SUBCATEGORY3 = "page.category.subCategory3";
    protected static final String PARAM_PAYMENT_MODE = "payment_mode";
    protected static final String PARAM_CURRENCY = "currency";
    protected static final String PARAM_PRICE = "price";
    protected static final String PARAM_SOURCE = "source";
    protected static final String KEY_ADOBE_PRODUCTS = "&&products";
    protected AnalyticsService analyticsService;


    protected BaseAnalyticsTracker(AnalyticsService analyticsService) {
        this.analyticsService = analyticsService;
    }

    /**
     * Sends through logEvent, so the event has no version and goes to Mixpanel rather than Rio.
     */
    protected void trackEventWithSource(String eventName, String source) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put(PARAM_SOURCE, source);
        analyticsService.logEvent(eventName, properties);
    }

    /**
     * Each constant carries a display label, for example Free trial for FreeTrial.
     */
    public enum PriceType {
        FreeTrial("Free trial"),
        IntroductoryPrice("Introductory price"),
        StandardPrice("Standard price");

        public final String label;

        PriceType(String label) {
            this.label = label;
        }
    }
}
