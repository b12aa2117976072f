/*
 * Dagger factory for KeypadAnalytics: get asks the provider for an AnalyticsService on every call
 * and returns a new tracker each time, so this class shares no instance itself. The static helpers
 * build a tracker directly from a provider or from a service.
 */
package com.pelnenix.math.features.keypad.lib;

import com.pelnenix.sdk.analytics.AnalyticsService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class KeypadAnalyticsFactory implements Factory<KeypadAnalytics> {

    private final Provider<AnalyticsService> analyticsServiceProvider;

    public KeypadAnalyticsFactory(Provider<AnalyticsService> analyticsServiceProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    public static KeypadAnalyticsFactory create(Provider<AnalyticsService> analyticsServiceProvider) {
        return new KeypadAnalyticsFactory(analyticsServiceProvider);
    }

    public static KeypadAnalytics newInstanceFromProvider(Provider<AnalyticsService> analyticsServiceProvider) {
        return new KeypadAnalytics(analyticsServiceProvider.get());
    }

    public static KeypadAnalytics newInstance(AnalyticsService analyticsService) {
        return new KeypadAnalytics(analyticsService);
    }

    @Override
    public KeypadAnalytics get() {
        return newInstanceFromProvider(analyticsServiceProvider);
    }
}
