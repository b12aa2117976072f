/*
 * Dagger factory for ApproachesAnalytics. Calling get() constructs the object with the analytics
 * service and then injects the context field.
 */
package com.pelnenix.math.features.approaches;

import android.content.Context;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApproachesAnalyticsFactory implements Factory<ApproachesAnalytics> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<Context> contextProvider;

  public ApproachesAnalyticsFactory(Provider<AnalyticsService> analyticsServiceProvider,
      Provider<Context> contextProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.contextProvider = contextProvider;
  }

  public static ApproachesAnalyticsFactory create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<Context> contextProvider) {
    return new ApproachesAnalyticsFactory(analyticsServiceProvider, contextProvider);
  }

  /**
   * Two steps: the constructor takes the service, then the members injector assigns context,
   * because context is a field and not a constructor argument.
   */
  public static ApproachesAnalytics provideInstance(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<Context> contextProvider) {
    ApproachesAnalytics instance = new ApproachesAnalytics(analyticsServiceProvider.get());
    ApproachesAnalyticsMembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  /**
   * Builds with the service alone and does not assign context.
   */
  public static ApproachesAnalytics newInstance(AnalyticsService analyticsService) {
    ApproachesAnalytics instance = new ApproachesAnalytics(analyticsService);
    return instance;
  }

  @Override
  public ApproachesAnalytics get() {
    return provideInstance(analyticsServiceProvider, contextProvider);
  }
}
