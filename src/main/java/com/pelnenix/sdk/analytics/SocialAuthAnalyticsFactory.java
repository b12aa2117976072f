/*
 * Supplies SocialAuthAnalytics for dagger. provideInstance, reached through get(), constructs an
 * instance with the resolved AnalyticsService. It then sets the Context through
 * SocialAuthAnalyticsMembersInjector, so the field is filled before the instance is returned.
 * create builds the factory itself.
 */
package com.pelnenix.sdk.analytics;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SocialAuthAnalyticsFactory implements Factory<SocialAuthAnalytics> {
  private final Provider<AnalyticsService> serviceProvider;

  private final Provider<Context> contextProvider;

  public SocialAuthAnalyticsFactory(
      Provider<AnalyticsService> serviceProvider,
      Provider<Context> contextProvider) {
    this.serviceProvider = serviceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SocialAuthAnalytics get() {
    return provideInstance(serviceProvider, contextProvider);
  }

  public static SocialAuthAnalytics provideInstance(
      Provider<AnalyticsService> serviceProvider,
      Provider<Context> contextProvider) {
    // The instance must be constructed before its field can be injected, so these two steps cannot
    // be swapped.
    SocialAuthAnalytics instance = new SocialAuthAnalytics(serviceProvider.get());
    SocialAuthAnalyticsMembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static SocialAuthAnalyticsFactory create(
      Provider<AnalyticsService> serviceProvider,
      Provider<Context> contextProvider) {
    return new SocialAuthAnalyticsFactory(serviceProvider, contextProvider);
  }

  /**
   * Only constructs the instance. The context field stays null until the caller sets it, for
   * example with SocialAuthAnalyticsMembersInjector.injectContext.
   */
  public static SocialAuthAnalytics newSocialAuthAnalytics(AnalyticsService analyticsService) {
    return new SocialAuthAnalytics(analyticsService);
  }
}
