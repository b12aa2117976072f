/*
 * Dagger Factory that obtains ReviewAnalytics from ReviewModule.provideReviewTracker instead of
 * calling the constructor. It resolves AnalyticsService from its provider on each get(). The
 * static methods let callers go through a provider or pass a module and service directly.
 */
package com.pelnenix.math.features.review;

import com.pelnenix.sdk.analytics.AnalyticsService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReviewModuleProvideFactory implements Factory<ReviewAnalytics> {
  private final ReviewModule module;
  private final Provider<AnalyticsService> analyticsServiceProvider;

  public ReviewModuleProvideFactory(ReviewModule module, Provider<AnalyticsService> analyticsServiceProvider) {
    this.module = module;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public ReviewAnalytics get() {
    return proxyProvideReviewAnalytics(module, analyticsServiceProvider);
  }

  public static ReviewModuleProvideFactory create(ReviewModule module, Provider<AnalyticsService> analyticsServiceProvider) {
    return new ReviewModuleProvideFactory(module, analyticsServiceProvider);
  }

  /** Proxies {@link ReviewModule#provideReviewTracker(AnalyticsService)}. */
  public static ReviewAnalytics proxyProvideReviewAnalytics(ReviewModule instance, Provider<AnalyticsService> analyticsServiceProvider) {
    return provideReviewAnalytics(instance, analyticsServiceProvider.get());
  }

  public static ReviewAnalytics provideReviewAnalytics(ReviewModule module, AnalyticsService analyticsService) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // null never reaches the object being injected.
    return Preconditions.checkNotNull(module.provideReviewTracker(analyticsService), "Cannot return null from a non-@Nullable @Provides method");
  }

}
