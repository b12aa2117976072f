/*
 * Dagger Factory for ReviewAnalytics. Each get() takes an AnalyticsService from the provider and
 * returns a new instance, with nothing cached here. create wraps a provider, and createWithService
 * builds directly from a service already in hand.
 */
package com.pelnenix.math.features.review;

import com.pelnenix.sdk.analytics.AnalyticsService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ReviewAnalyticsFactory implements Factory<ReviewAnalytics> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  public ReviewAnalyticsFactory(Provider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public ReviewAnalytics get() {
    return newInstance(analyticsServiceProvider);
  }

  public static ReviewAnalyticsFactory create(Provider<AnalyticsService> analyticsServiceProvider) {
    return new ReviewAnalyticsFactory(analyticsServiceProvider);
  }

  /** Proxies {@link ReviewAnalytics#ReviewAnalytics(AnalyticsService)}. */
  public static ReviewAnalytics newInstance(Provider<AnalyticsService> analyticsServiceProvider) {
    // The provider is asked for a service on every call to get().
    return new ReviewAnalytics(analyticsServiceProvider.get());
  }

  public static ReviewAnalytics createWithService(AnalyticsService analyticsService) {
    return new ReviewAnalytics(analyticsService);
  }

}
