/*
 * Supplies EventListAnalytics for dagger. get() and provideInstance resolve the AnalyticsService
 * Provider and construct a new tracker on every call. create builds the factory itself, and
 * newEventListAnalytics constructs directly from a service that is already resolved.
 */
package com.pelnenix.sdk.analytics;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EventListAnalyticsFactory implements Factory<EventListAnalytics> {
  private final Provider<AnalyticsService> serviceProvider;

  public EventListAnalyticsFactory(Provider<AnalyticsService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public EventListAnalytics get() {
    return provideInstance(serviceProvider);
  }

  /**
   * Performs one Provider lookup per instance built.
   */
  public static EventListAnalytics provideInstance(Provider<AnalyticsService> serviceProvider) {
    return new EventListAnalytics(serviceProvider.get());
  }

  public static EventListAnalyticsFactory create(Provider<AnalyticsService> serviceProvider) {
    return new EventListAnalyticsFactory(serviceProvider);
  }

  public static EventListAnalytics newEventListAnalytics(AnalyticsService analyticsService) {
    return new EventListAnalytics(analyticsService);
  }
}
