/*
 * Supplies MenuAnalytics instances to a Dagger graph. get() resolves the AnalyticsService provider
 * and builds a new tracker each time, and this factory keeps no instance of its own.
 */
package com.pelnenix.math.features.home;

import com.pelnenix.sdk.analytics.AnalyticsService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MenuAnalyticsFactory implements Factory<MenuAnalytics> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  public MenuAnalyticsFactory(Provider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public MenuAnalytics get() {
    return provideInstance(analyticsServiceProvider);
  }

  public static MenuAnalyticsFactory create(Provider<AnalyticsService> analyticsServiceProvider) {
    return new MenuAnalyticsFactory(analyticsServiceProvider);
  }

  public static MenuAnalytics provideInstance(Provider<AnalyticsService> analyticsServiceProvider) {
    return new MenuAnalytics(analyticsServiceProvider.get());
  }

  /**
   * This builds the tracker from an AnalyticsService that is already resolved, without going
   * through a provider.
   */
  public static MenuAnalytics newInstance(AnalyticsService analyticsService) {
    return new MenuAnalytics(analyticsService);
  }
}
