/*
 * Creates RateAppAnalyticsTracker instances for Dagger from three providers, resolving them only
 * when a tracker is requested.
 */
package app.dialog.rating;

import android.content.Context;

import com.pelnenix.sdk.analytics.AnalyticsService;

import javax.inject.Provider;

/**
 * Dagger factory for RateAppAnalyticsTracker.
 */
public final class RateAppAnalyticsTrackerFactory implements dagger.internal.Factory<RateAppAnalyticsTracker> {
  /**
   * Providers rather than values, so each dependency is looked up on every get, not when the
   * factory is made.
   */
  private final Provider<Context> contextProvider;
  private final Provider<AnalyticsService> analyticsProvider;
  private final Provider<AnalyticsParamsProvider> paramsProvider;

  public RateAppAnalyticsTrackerFactory(Provider<Context> contextProvider, Provider<AnalyticsService> analyticsProvider, Provider<AnalyticsParamsProvider> paramsProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
    this.paramsProvider = paramsProvider;
  }

  /**
   * Static counterpart of the constructor; nothing is resolved here.
   */
  public static RateAppAnalyticsTrackerFactory create(Provider<Context> contextProvider, Provider<AnalyticsService> analyticsProvider, Provider<AnalyticsParamsProvider> paramsProvider) {
    return new RateAppAnalyticsTrackerFactory(contextProvider, analyticsProvider, paramsProvider);
  }

  @Override
  public RateAppAnalyticsTracker get() {
    // Builds a new tracker on every call; the providers are called in constructor order: context,
    // analytics service, parameters.
    return new RateAppAnalyticsTracker(contextProvider.get(), analyticsProvider.get(), paramsProvider.get());
  }
}
