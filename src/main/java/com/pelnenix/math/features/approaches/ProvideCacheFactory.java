package com.pelnenix.math.features.approaches;

import android.content.Context;

import app.math.latex.LatexAnalyticsReporter;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for provideCache, which yields a LatexAnalyticsReporter built from a Context and
 * an AnalyticsService. Every get() builds a new one. A null result throws NullPointerException.
 */
public final class ProvideCacheFactory implements Factory<LatexAnalyticsReporter> {
    private final ApproachesModule module;
    private final Provider<Context> contextProvider;
    private final Provider<AnalyticsService> analyticsProvider;

    public ProvideCacheFactory(ApproachesModule module, Provider<Context> contextProvider, Provider<AnalyticsService> analyticsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static ProvideCacheFactory create(ApproachesModule module, Provider<Context> contextProvider, Provider<AnalyticsService> analyticsProvider) {
        return new ProvideCacheFactory(module, contextProvider, analyticsProvider);
    }

    public static LatexAnalyticsReporter proxyProvideCache(ApproachesModule module, Provider<Context> contextProvider, Provider<AnalyticsService> analyticsProvider) {
        return proxyProvideCacheWith(module, contextProvider.get(), analyticsProvider.get());
    }

    public static LatexAnalyticsReporter proxyProvideCacheWith(ApproachesModule module, Context appContext, AnalyticsService analyticsService) {
        return Preconditions.checkNotNull(module.provideCache(appContext, analyticsService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LatexAnalyticsReporter get() {
        return proxyProvideCache(module, contextProvider, analyticsProvider);
    }
}
