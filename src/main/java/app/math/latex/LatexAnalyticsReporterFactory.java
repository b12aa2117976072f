/*
 * Dagger factory for LatexAnalyticsReporter. On every call, get() reads a Context and an
 * AnalyticsService from their providers and builds a new reporter, while newInstance builds one
 * from values already in hand. No step-by-step state is set here, so each new reporter needs
 * setSbsState before reportSbsError.
 */
package app.math.latex;

import android.content.Context;

import com.pelnenix.sdk.analytics.AnalyticsService;

import javax.inject.Provider;

public final class LatexAnalyticsReporterFactory implements dagger.internal.Factory<LatexAnalyticsReporter> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public LatexAnalyticsReporterFactory(Provider<Context> contextProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.contextProvider = contextProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  public static LatexAnalyticsReporterFactory create(Provider<Context> contextProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new LatexAnalyticsReporterFactory(contextProvider, analyticsServiceProvider);
  }

  public static LatexAnalyticsReporter createFromProviders(Provider<Context> contextProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    // Both providers are read on every call, so reporters share a context or service only if the
    // providers return the same one.
    return new LatexAnalyticsReporter(contextProvider.get(), analyticsServiceProvider.get());
  }

  public static LatexAnalyticsReporter newInstance(Context context,
      AnalyticsService analyticsService) {
    return new LatexAnalyticsReporter(context, analyticsService);
  }

  @Override
  public LatexAnalyticsReporter get() {
    return createFromProviders(contextProvider, analyticsServiceProvider);
  }
}
