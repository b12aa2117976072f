/*
 * Builds WhyAnalytics directly through its constructor, using the AnalyticsService taken from the
 * provider.
 */
package com.pelnenix.math.features.why;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WhyAnalyticsFactory implements Factory<WhyAnalytics> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  public WhyAnalyticsFactory(Provider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  public static WhyAnalyticsFactory create(Provider<AnalyticsService> analyticsServiceProvider) {
    return new WhyAnalyticsFactory(analyticsServiceProvider);
  }

  /**
   * Can reach the protected constructor because it shares the package; each call creates a new
   * instance.
   */
  public static WhyAnalytics provideWithDependencies(Provider<AnalyticsService> analyticsServiceProvider) {
    return new WhyAnalytics(analyticsServiceProvider.get());
  }

  /**
   * Same as provideWithDependencies but with an already resolved service.
   */
  public static WhyAnalytics proxyProvideWhyAnalytics(AnalyticsService analyticsService) {
    return new WhyAnalytics(analyticsService);
  }

  @Override
  public WhyAnalytics get() {
    return provideWithDependencies(analyticsServiceProvider);
  }
}
