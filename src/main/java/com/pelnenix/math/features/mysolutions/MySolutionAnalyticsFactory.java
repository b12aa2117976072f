/*
 * Supplies MySolutionAnalytics to Dagger by taking an AnalyticsService from the injected provider
 * and passing it to the constructor. get() asks the provider again on every call, so whether
 * instances are shared depends on how that provider is scoped. newInstance lets a caller that
 * already holds a service skip the provider.
 */
package com.pelnenix.math.features.mysolutions;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MySolutionAnalyticsFactory implements Factory<MySolutionAnalytics> {
  private final Provider<AnalyticsService> analyticsProvider;

  public MySolutionAnalyticsFactory(Provider<AnalyticsService> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public MySolutionAnalytics get() {
    return createInstance(analyticsProvider);
  }

  public static MySolutionAnalyticsFactory create(Provider<AnalyticsService> analyticsProvider) {
    return new MySolutionAnalyticsFactory(analyticsProvider);
  }

  public static MySolutionAnalytics createInstance(Provider<AnalyticsService> analyticsProvider) {
    return new MySolutionAnalytics(analyticsProvider.get());
  }

  /** Proxies {@link MySolutionAnalytics#MySolutionAnalytics(AnalyticsService)}. */
  public static MySolutionAnalytics newInstance(AnalyticsService analyticsProvider) {
    return new MySolutionAnalytics(analyticsProvider);
  }
}
