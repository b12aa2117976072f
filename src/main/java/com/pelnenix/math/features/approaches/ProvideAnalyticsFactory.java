/*
 * Dagger factory for ApproachesModule.provideAnalytics. Each get() takes an AnalyticsService from
 * its provider and asks the module for a new ApproachesAnalytics.
 */
package com.pelnenix.math.features.approaches;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideAnalyticsFactory implements Factory<ApproachesAnalytics> {
    private final ApproachesModule module;
    private final Provider<AnalyticsService> analyticsServiceProvider;

    public ProvideAnalyticsFactory(ApproachesModule module, Provider<AnalyticsService> analyticsServiceProvider) {
        this.module = module;
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    public static ProvideAnalyticsFactory create(ApproachesModule module, Provider<AnalyticsService> analyticsServiceProvider) {
        return new ProvideAnalyticsFactory(module, analyticsServiceProvider);
    }

    /**
     * Resolves the provider once and defers to proxyProvideAnalyticsWith.
     */
    public static ApproachesAnalytics proxyProvideAnalytics(ApproachesModule module, Provider<AnalyticsService> analyticsServiceProvider) {
        return proxyProvideAnalyticsWith(module, analyticsServiceProvider.get());
    }

    public static ApproachesAnalytics proxyProvideAnalyticsWith(ApproachesModule module, AnalyticsService analyticsService) {
        // checkNotNull turns a null from the module into a NullPointerException with this message,
        // because the binding is not marked @Nullable.
        return Preconditions.checkNotNull(module.provideAnalytics(analyticsService), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Nothing is cached here; each call builds again.
     */
    @Override
    public ApproachesAnalytics get() {
        return proxyProvideAnalytics(module, analyticsServiceProvider);
    }
}
