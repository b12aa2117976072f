package com.pelnenix.math.features.graph;

import com.pelnenix.math.features.graph.analytics.GraphAnalytics;
import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for GraphModule.provideGraphAnalytics.
 */
public final class GraphModule_ProvideGraphAnalyticsFactory implements Factory<GraphAnalytics> {
    private final GraphModule module;
    private final Provider<AnalyticsService> analyticsServiceProvider;

    public GraphModule_ProvideGraphAnalyticsFactory(GraphModule module, Provider<AnalyticsService> analyticsServiceProvider) {
        this.module = module;
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    public static GraphModule_ProvideGraphAnalyticsFactory create(GraphModule module, Provider<AnalyticsService> analyticsServiceProvider) {
        return new GraphModule_ProvideGraphAnalyticsFactory(module, analyticsServiceProvider);
    }

    public static GraphAnalytics proxyProvideGraphAnalytics(GraphModule module, AnalyticsService analyticsService) {
        return Preconditions.checkNotNull(module.provideGraphAnalytics(analyticsService), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GraphAnalytics get() {
        return proxyProvideGraphAnalytics(module, analyticsServiceProvider.get());
    }
}
