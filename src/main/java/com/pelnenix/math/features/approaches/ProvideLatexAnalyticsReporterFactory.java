package com.pelnenix.math.features.approaches;

import android.content.Context;

import app.math.latex.LatexAnalyticsReporter;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for provideLatexAnalyticsReporter, which yields a LatexAnalyticsReporter built from a Context and
 * an AnalyticsService. Every get() builds a new one. A null result throws NullPointerException.
 */
public final class ProvideLatexAnalyticsReporterFactory implements Factory<LatexAnalyticsReporter> {
    private final ApproachesModule module;
    private final Provider<Context> contextProvider;
    private final Provider<AnalyticsService> analyticsProvider;

    public ProvideLatexAnalyticsReporterFactory(ApproachesModule module, Provider<Context> contextProvider, Provider<AnalyticsService> analyticsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static ProvideLatexAnalyticsReporterFactory create(ApproachesModule module, Provider<Context> contextProvider, Provider<AnalyticsService> analyticsProvider) {
        return new ProvideLatexAnalyticsReporterFactory(module, contextProvider, analyticsProvider);
    }

    public static LatexAnalyticsReporter proxyProvideLatexAnalyticsReporter(ApproachesModule module, Provider<Context> contextProvider, Provider<AnalyticsService> analyticsProvider) {
        return proxyProvideLatexAnalyticsReporterWith(module, contextProvider.get(), analyticsProvider.get());
    }

    public static LatexAnalyticsReporter proxyProvideLatexAnalyticsReporterWith(ApproachesModule module, Context appContext, AnalyticsService analyticsService) {
        return Preconditions.checkNotNull(module.provideLatexAnalyticsReporter(appContext, analyticsService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LatexAnalyticsReporter get() {
        return proxyProvideLatexAnalyticsReporter(module, contextProvider, analyticsProvider);
    }
}
