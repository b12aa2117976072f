/*
 * A Dagger factory that builds a new OnboardingAnalytics around the current AnalyticsService on
 * every get(). Nothing is cached, so each call returns a separate tracker.
 */
package com.pelnenix.math.features.onboarding;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingAnalyticsFactory implements Factory<OnboardingAnalytics> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  public OnboardingAnalyticsFactory(Provider<AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public OnboardingAnalytics get() {
    return provideInstance(analyticsServiceProvider);
  }

  public static OnboardingAnalyticsFactory create(
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new OnboardingAnalyticsFactory(analyticsServiceProvider);
  }

  public static OnboardingAnalytics provideInstance(
      Provider<AnalyticsService> analyticsServiceProvider) {
    // The provider is read at call time, so the tracker wraps whichever service instance the
    // binding supplies at that moment.
    return new OnboardingAnalytics(analyticsServiceProvider.get());
  }

  public static OnboardingAnalytics newInstance(AnalyticsService analyticsService) {
    return new OnboardingAnalytics(analyticsService);
  }
}
