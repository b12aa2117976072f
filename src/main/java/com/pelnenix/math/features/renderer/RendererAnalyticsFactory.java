/*
 * Dagger Factory for RendererAnalytics. Each get() pulls an AnalyticsService from the provider and
 * builds a new instance, so this class caches nothing; any scoping is up to the component that
 * uses it. create wraps a provider, and createWithService builds directly from a service already
 * in hand.
 */
package com.pelnenix.math.features.renderer;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RendererAnalyticsFactory implements Factory<RendererAnalytics> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  public RendererAnalyticsFactory(Provider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public RendererAnalytics get() {
    // The provider is asked for a service on every call, not once at construction.
    return newInstance(analyticsServiceProvider);
  }

  public static RendererAnalyticsFactory create(
          Provider<AnalyticsService> analyticsServiceProvider) {
    return new RendererAnalyticsFactory(analyticsServiceProvider);
  }

  /** Proxies {@link RendererAnalytics#RendererAnalytics(AnalyticsService)}. */
  public static RendererAnalytics newInstance(Provider<AnalyticsService> analyticsServiceProvider) {
    return new RendererAnalytics(analyticsServiceProvider.get());
  }

  public static RendererAnalytics createWithService(AnalyticsService analyticsService) {
    return new RendererAnalytics(analyticsService);
  }

}
