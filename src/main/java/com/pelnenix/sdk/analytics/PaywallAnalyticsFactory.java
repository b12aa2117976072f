/*
 * Supplies PaywallAnalytics for dagger from an AnalyticsService Provider and an AdobeEventFactory
 * Provider. get() goes through provideInstance, which resolves both Providers and constructs a new
 * instance each time. Because PaywallAnalytics holds originUuid, each instance built this way has
 * its own value. create builds the factory, and newPaywallAnalytics constructs from values that
 * are already resolved.
 */
package com.pelnenix.sdk.analytics;

import com.pelnenix.sdk.analytics.adobe.AdobeEventFactory;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PaywallAnalyticsFactory implements Factory<PaywallAnalytics> {
  private final Provider<AnalyticsService> serviceProvider;

  private final Provider<AdobeEventFactory> eventFactoryProvider;

  public PaywallAnalyticsFactory(
      Provider<AnalyticsService> serviceProvider,
      Provider<AdobeEventFactory> eventFactoryProvider) {
    this.serviceProvider = serviceProvider;
    this.eventFactoryProvider = eventFactoryProvider;
  }

  @Override
  public PaywallAnalytics get() {
    return provideInstance(serviceProvider, eventFactoryProvider);
  }

  public static PaywallAnalytics provideInstance(
      Provider<AnalyticsService> serviceProvider,
      Provider<AdobeEventFactory> eventFactoryProvider) {
    return new PaywallAnalytics(serviceProvider.get(), eventFactoryProvider.get());
  }

  public static PaywallAnalyticsFactory create(
      Provider<AnalyticsService> serviceProvider,
      Provider<AdobeEventFactory> eventFactoryProvider) {
    return new PaywallAnalyticsFactory(serviceProvider, eventFactoryProvider);
  }

  public static PaywallAnalytics newPaywallAnalytics(
      AnalyticsService analyticsService,
      AdobeEventFactory eventFactory) {
    return new PaywallAnalytics(analyticsService, eventFactory);
  }
}
