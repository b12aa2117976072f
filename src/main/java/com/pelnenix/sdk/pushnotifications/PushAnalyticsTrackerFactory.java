/*
 * Supplies PushAnalyticsTracker instances to Dagger, each wrapping the AnalyticsService taken from
 * the given provider.
 */
package com.pelnenix.sdk.pushnotifications;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushAnalyticsTrackerFactory implements Factory<PushAnalyticsTracker> {
    private final Provider<AnalyticsService> analyticsServiceProvider;

    public PushAnalyticsTrackerFactory(
            Provider<AnalyticsService> analyticsServiceProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    /**
     * Builds a new tracker on every call; any reuse across callers has to come from scoping around
     * this factory.
     */
    @Override
    public PushAnalyticsTracker get() {
        return provideInstance(analyticsServiceProvider);
    }

    public static PushAnalyticsTrackerFactory create(
            Provider<AnalyticsService> analyticsServiceProvider) {
        return new PushAnalyticsTrackerFactory(analyticsServiceProvider);
    }

    public static PushAnalyticsTracker provideInstance(
            Provider<AnalyticsService> analyticsServiceProvider) {
        return new PushAnalyticsTracker(analyticsServiceProvider.get());
    }

    /**
     * Skips the provider, for callers that already hold an AnalyticsService.
     */
    public static PushAnalyticsTracker newInstance(AnalyticsService analyticsService) {
        return new PushAnalyticsTracker(analyticsService);
    }
}
