/*
 * Supplies a LatexAnalyticsReporter built by SbsModule.provideLatexAnalytics from a Context and an
 * AnalyticsService. get() hands the stored module and both providers to provideWithDependencies,
 * which resolves them and calls proxyProvideDatabase, where a null module result is rejected.
 */
package com.pelnenix.math.features.sbs.di;

import android.content.Context;

import app.math.latex.LatexAnalyticsReporter;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SbsDatabaseFactory implements Factory<LatexAnalyticsReporter> {
  /**
   * Holds the SbsModule instance despite its name; get() passes it as the module argument.
   */
  private final SbsModule create;
  private final Provider<Context> contextProvider;
  private final Provider<AnalyticsService> analyticsProvider;

  public SbsDatabaseFactory(SbsModule module, Provider<Context> contextProvider, Provider<AnalyticsService> analyticsProvider) {
    this.create = module;
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static SbsDatabaseFactory create(SbsModule module, Provider<Context> contextProvider, Provider<AnalyticsService> analyticsProvider) {
    return new SbsDatabaseFactory(module, contextProvider, analyticsProvider);
  }

  public static LatexAnalyticsReporter provideWithDependencies(SbsModule instance, Provider<Context> contextProvider, Provider<AnalyticsService> analyticsProvider) {
    // The Context is resolved before the analytics service, and both are fetched again on every
    // call.
    return proxyProvideDatabase(instance, contextProvider.get(), analyticsProvider.get());
  }

  public static LatexAnalyticsReporter proxyProvideDatabase(SbsModule instance, Context context, AnalyticsService analyticsService) {
    // A null from the module becomes a NullPointerException with this message rather than a null
    // return.
    return Preconditions.checkNotNull(instance.provideLatexAnalytics(context, analyticsService), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LatexAnalyticsReporter get() {
    return provideWithDependencies(create, contextProvider, analyticsProvider);
  }
}
