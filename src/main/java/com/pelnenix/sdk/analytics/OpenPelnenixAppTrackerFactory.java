/*
 * Supplies OpenPelnenixAppTracker for dagger, in the same shape as the other single-service
 * factories. get() delegates to provideInstance, which resolves the Provider and constructs a new
 * tracker each time. create builds the factory, and newOpenPelnenixAppTracker constructs from a
 * service that is already resolved.
 */
package com.pelnenix.sdk.analytics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OpenPelnenixAppTrackerFactory implements Factory<OpenPelnenixAppTracker> {
  private final Provider<AnalyticsService> serviceProvider;

  public OpenPelnenixAppTrackerFactory(Provider<AnalyticsService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public OpenPelnenixAppTracker get() {
    return provideInstance(serviceProvider);
  }

  public static OpenPelnenixAppTracker provideInstance(Provider<AnalyticsService> serviceProvider) {
    return new OpenPelnenixAppTracker(serviceProvider.get());
  }

  public static OpenPelnenixAppTrackerFactory create(Provider<AnalyticsService> serviceProvider) {
    return new OpenPelnenixAppTrackerFactory(serviceProvider);
  }

  public static OpenPelnenixAppTracker newOpenPelnenixAppTracker(AnalyticsService analyticsService) {
    return new OpenPelnenixAppTracker(analyticsService);
  }
}
