/*
 * Dagger factory for SbsAnalytics. get() and provideInstance build a new instance from the
 * AnalyticsService provider on every call, with no caching.
 */
package com.pelnenix.math.features.sbs;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SbsAnalyticsFactory implements Factory<SbsAnalytics> {

    private final Provider<AnalyticsService> analyticsServiceProvider;

    public SbsAnalyticsFactory(Provider<AnalyticsService> analyticsServiceProvider) {

        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    @Override
    public SbsAnalytics get() {

        return provideInstance(analyticsServiceProvider);
    }

    public static SbsAnalyticsFactory create(Provider<AnalyticsService> analyticsServiceProvider) {

        return new SbsAnalyticsFactory(analyticsServiceProvider);
    }

    public static SbsAnalytics provideInstance(Provider<AnalyticsService> analyticsServiceProvider) {

        return new SbsAnalytics(analyticsServiceProvider.get());
    }

    /**
     * Builds directly from an AnalyticsService already in hand, without going through a provider.
     */
    public static SbsAnalytics newInstance(AnalyticsService analyticsService) {

        return new SbsAnalytics(analyticsService);
    }
}
