/*
 * Builds DefinitionAnalytics instances for the dependency graph. get pulls an AnalyticsService
 * from the stored provider and passes it to the constructor through newInstance, so each call
 * yields a new tracker.
 */
package com.pelnenix.math.features.definitions;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefinitionAnalytics_Factory implements Factory<DefinitionAnalytics> {
    private final Provider<AnalyticsService> analyticsServiceProvider;

    public DefinitionAnalytics_Factory(Provider<AnalyticsService> analyticsServiceProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    @Override
    public DefinitionAnalytics get() {
        return newInstance(analyticsServiceProvider);
    }

    /**
     * Static equivalent of the constructor.
     */
    public static DefinitionAnalytics_Factory create(
            Provider<AnalyticsService> analyticsServiceProvider) {
        return new DefinitionAnalytics_Factory(analyticsServiceProvider);
    }

    public static DefinitionAnalytics newInstance(Provider<AnalyticsService> analyticsServiceProvider) {
        return new DefinitionAnalytics(analyticsServiceProvider.get());
    }

    /**
     * Skips the provider and builds the tracker from an AnalyticsService already in hand.
     */
    public static DefinitionAnalytics provideDefinitionAnalytics(AnalyticsService analyticsService) {
        return new DefinitionAnalytics(analyticsService);
    }
}
