package com.pelnenix.math.app;

import android.content.Context;

import app.math.analytics.LocalRateUsManager;
import app.math.analytics.RateAppAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the LocalRateUsManager that AppModule builds. It keeps no instance of its
 * own, so every get() returns whatever provideLocalRateUsManager yields for that call.
 */
public final class LocalRateUsManagerFactory implements Factory<LocalRateUsManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RateAppAnalytics> rateAppAnalyticsProvider;

  public LocalRateUsManagerFactory(AppModule module, Provider<Context> contextProvider, Provider<RateAppAnalytics> rateAppAnalyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.rateAppAnalyticsProvider = rateAppAnalyticsProvider;
  }

  public static LocalRateUsManagerFactory create(AppModule module, Provider<Context> contextProvider, Provider<RateAppAnalytics> rateAppAnalyticsProvider) {
    return new LocalRateUsManagerFactory(module, contextProvider, rateAppAnalyticsProvider);
  }

  /**
   * Proxies {@link AppModule#provideLocalRateUsManager(Context, RateAppAnalytics)}
   */
  public static LocalRateUsManager provideInstance(AppModule module, Provider<Context> contextProvider, Provider<RateAppAnalytics> rateAppAnalyticsProvider) {
    // Both providers are asked on every call, Context first and then RateAppAnalytics, because
    // Java evaluates arguments left to right.
    return proxyProvideLocalRateUsManager(module, contextProvider.get(), rateAppAnalyticsProvider.get());
  }

  /**
   * Proxies {@link AppModule#provideLocalRateUsManager(Context, RateAppAnalytics)}
   */
  public static LocalRateUsManager proxyProvideLocalRateUsManager(AppModule instance, Context context, RateAppAnalytics rateAppAnalytics) {
    // If the module returns null, this throws NullPointerException with this message instead of
    // injecting null.
    return Preconditions.checkNotNull(instance.provideLocalRateUsManager(context, rateAppAnalytics), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LocalRateUsManager get() {
    return provideInstance(module, contextProvider, rateAppAnalyticsProvider);
  }
}
