/*
 * Dagger-style factory for KermitAnalyticsReporter. get resolves both providers on every call and
 * builds a new reporter. create wraps the providers, and newInstance builds a reporter from
 * dependencies that are already resolved. Any singleton caching happens outside this class.
 */
package com.pelnenix.sdk.kermit;

import com.pelnenix.sdk.analytics.AnalyticsService;

import app.analytics.ConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KermitAnalyticsReporterFactory implements Factory<KermitAnalyticsReporter> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<ConfigManager> configProvider;

  public KermitAnalyticsReporterFactory(Provider<AnalyticsService> analyticsServiceProvider,
      Provider<ConfigManager> configProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.configProvider = configProvider;
  }

  @Override
  public KermitAnalyticsReporter get() {
    return provideInstance(analyticsServiceProvider, configProvider);
  }

  public static KermitAnalyticsReporterFactory create(Provider<AnalyticsService> analyticsServiceProvider,
      Provider<ConfigManager> configProvider) {
    return new KermitAnalyticsReporterFactory(analyticsServiceProvider, configProvider);
  }

  public static KermitAnalyticsReporter provideInstance(Provider<AnalyticsService> analyticsServiceProvider,
      Provider<ConfigManager> configProvider) {
    // The analytics provider is asked before the config provider, and a new reporter is built on
    // each call.
    return new KermitAnalyticsReporter(analyticsServiceProvider.get(), configProvider.get());
  }

  public static KermitAnalyticsReporter newInstance(AnalyticsService analyticsService,
      ConfigManager config) {
    return new KermitAnalyticsReporter(analyticsService, config);
  }
}
