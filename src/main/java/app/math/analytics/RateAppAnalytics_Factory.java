/*
 * Dagger factory for RateAppAnalytics. get forwards the stored providers to provideInstance, which
 * resolves them; newInstance builds from ready values, and create only wraps the providers.
 */
package app.math.analytics;

import android.content.Context;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces RateAppAnalytics; each get builds a new instance.
 */
public final class RateAppAnalytics_Factory
    implements Factory<RateAppAnalytics> {
  /**
   * Providers are held unresolved; the constructor takes the analytics service before the context.
   */
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<Context> contextProvider;

  public RateAppAnalytics_Factory(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<Context> contextProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RateAppAnalytics get() {
    return provideInstance(analyticsServiceProvider, contextProvider);
  }

  public static RateAppAnalytics_Factory create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<Context> contextProvider) {
    // Same as the constructor; nothing is resolved until get.
    return new RateAppAnalytics_Factory(analyticsServiceProvider, contextProvider);
  }

  /**
   * Both providers are resolved on every call, so each instance gets whatever the providers return
   * at that moment.
   */
  public static RateAppAnalytics provideInstance(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<Context> contextProvider) {
    return new RateAppAnalytics(
        analyticsServiceProvider.get(), contextProvider.get());
  }

  /**
   * Takes ready dependencies instead of providers and builds the same object as provideInstance.
   */
  public static RateAppAnalytics newInstance(AnalyticsService analyticsService, Context context) {
    // Calls the same constructor as provideInstance, with the analytics service before the
    // context.
    return new RateAppAnalytics(analyticsService, context);
  }
}
