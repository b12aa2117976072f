package com.pelnenix.math.app;

import android.content.Context;

import app.math.analytics.LocalRateUsManager;
import app.math.analytics.RateAppAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the LocalRateUsManager that AppModule builds. It keeps no instance of its
 * own, so every get() returns whatever provideSdkServices yields for that call.
 */
public final class CoreServiceFactory implements Factory<LocalRateUsManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RateAppAnalytics> dataProvider;

  public CoreServiceFactory(AppModule module, Provider<Context> contextProvider, Provider<RateAppAnalytics> dataProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
  }

  public static CoreServiceFactory create(AppModule module, Provider<Context> contextProvider, Provider<RateAppAnalytics> dataProvider) {
    return new CoreServiceFactory(module, contextProvider, dataProvider);
  }

  /**
   * Proxies {@link AppModule#provideSdkServices(Context, RateAppAnalytics)}
   */
  public static LocalRateUsManager provideInstance(AppModule module, Provider<Context> contextProvider, Provider<RateAppAnalytics> dataProvider) {
    // Both providers are asked on every call, Context first and then RateAppAnalytics, because
    // Java evaluates arguments left to right.
    return proxyProvideCoreService(module, contextProvider.get(), dataProvider.get());
  }

  /**
   * Proxies {@link AppModule#provideSdkServices(Context, RateAppAnalytics)}
   */
  public static LocalRateUsManager proxyProvideCoreService(AppModule instance, Context context, RateAppAnalytics data) {
    // If the module returns null, this throws NullPointerException with this message instead of
    // injecting null.
    return Preconditions.checkNotNull(instance.provideSdkServices(context, data), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LocalRateUsManager get() {
    return provideInstance(module, contextProvider, dataProvider);
  }
}
