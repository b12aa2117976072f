/*
 * Supplies NavigationAnalytics instances through the dagger Factory interface, either from the
 * AnalyticsService Provider the factory holds or from a service passed in directly.
 */
package com.pelnenix.math.features.home.tabs;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationAnalytics_Factory implements Factory<NavigationAnalytics> {
  private final Provider<AnalyticsService> serviceProvider;

  public NavigationAnalytics_Factory(Provider<AnalyticsService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public NavigationAnalytics get() {
    return newInstance(serviceProvider);
  }

  public static NavigationAnalytics_Factory create(Provider<AnalyticsService> serviceProvider) {
    return new NavigationAnalytics_Factory(serviceProvider);
  }

  /**
   * The provider is asked once per instance, so every get() builds a new NavigationAnalytics
   * around whatever service the provider returns at that moment.
   */
  public static NavigationAnalytics newInstance(Provider<AnalyticsService> serviceProvider) {
    return new NavigationAnalytics(serviceProvider.get());
  }

  public static NavigationAnalytics newInstance(AnalyticsService service) {
    return new NavigationAnalytics(service);
  }
}
