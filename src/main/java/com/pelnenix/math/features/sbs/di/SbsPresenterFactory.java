package com.pelnenix.math.features.sbs.di;

import android.content.SharedPreferences;

import app.math.analytics.LocalRateUsManager;
import app.math.latex.LatexAnalyticsReporter;
import app.access.AccessManager;

import com.pelnenix.math.features.graph.analytics.GraphAnalytics;
import com.pelnenix.math.features.review.ReviewAnalytics;
import com.pelnenix.math.features.review.ReviewProvider;
import com.pelnenix.math.features.sbs.SbsAnalytics;
import com.pelnenix.math.features.why.WhyExplanationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the SolutionPresenter built by SbsModule.provideSbsPresenter from nine
 * dependencies. Each dependency is held as a Provider and resolved only when get() runs.
 */
public final class SbsPresenterFactory implements Factory<SolutionPresenter> {
  private final SbsModule module;
  private final Provider<AccessManager> configProvider;
  private final Provider<WhyExplanationRepository> explanationRepositoryProvider;
  private final Provider<ReviewProvider> reviewHelperProvider;
  private final Provider<ReviewAnalytics> reviewSettingsProvider;

  private final Provider<SbsAnalytics> sbsControllerProvider;

  private final Provider<LatexAnalyticsReporter> databaseProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<GraphAnalytics> graphSessionProvider;
  private final Provider<LocalRateUsManager> userSessionProvider;

  public SbsPresenterFactory(SbsModule module, Provider<AccessManager> configProvider,
    Provider<WhyExplanationRepository> explanationRepositoryProvider,
    Provider<ReviewProvider> reviewHelperProvider,
    Provider<ReviewAnalytics> reviewSettingsProvider, Provider<SbsAnalytics> sbsControllerProvider,
    Provider<LatexAnalyticsReporter> databaseProvider, Provider<SharedPreferences> preferencesProvider,
    Provider<GraphAnalytics> graphSessionProvider, Provider<LocalRateUsManager> userSessionProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.explanationRepositoryProvider = explanationRepositoryProvider;
    this.reviewHelperProvider = reviewHelperProvider;
    this.reviewSettingsProvider = reviewSettingsProvider;
    this.sbsControllerProvider = sbsControllerProvider;
    this.databaseProvider = databaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.graphSessionProvider = graphSessionProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static SbsPresenterFactory create(SbsModule module, Provider<AccessManager> configProvider,
    Provider<WhyExplanationRepository> explanationRepositoryProvider,
    Provider<ReviewProvider> reviewHelperProvider,
    Provider<ReviewAnalytics> reviewSettingsProvider, Provider<SbsAnalytics> sbsControllerProvider,
    Provider<LatexAnalyticsReporter> databaseProvider, Provider<SharedPreferences> preferencesProvider,
    Provider<GraphAnalytics> graphSessionProvider, Provider<LocalRateUsManager> userSessionProvider) {
    return new SbsPresenterFactory(module, configProvider, explanationRepositoryProvider,
      reviewHelperProvider, reviewSettingsProvider, sbsControllerProvider, databaseProvider,
      preferencesProvider, graphSessionProvider, userSessionProvider);
  }

  /**
   * Java evaluates arguments left to right, so the providers are queried in the order listed here,
   * and creating those dependencies happens in that order. Every call queries all nine providers
   * again and caches nothing.
   */
  public static SolutionPresenter provideWithDependencies(SbsModule instance,
    Provider<AccessManager> configProvider,
    Provider<WhyExplanationRepository> explanationRepositoryProvider,
    Provider<ReviewProvider> reviewHelperProvider,
    Provider<ReviewAnalytics> reviewSettingsProvider, Provider<SbsAnalytics> sbsControllerProvider,
    Provider<LatexAnalyticsReporter> databaseProvider, Provider<SharedPreferences> preferencesProvider,
    Provider<GraphAnalytics> graphSessionProvider, Provider<LocalRateUsManager> userSessionProvider) {
    return proxyProvideSbsPresenter(instance, configProvider.get(),
      explanationRepositoryProvider.get(), reviewHelperProvider.get(),
      reviewSettingsProvider.get(), sbsControllerProvider.get(), databaseProvider.get(),
      preferencesProvider.get(), graphSessionProvider.get(), userSessionProvider.get());
  }

  /**
   * The values are passed to the module unchanged and in this order. The order must match the
   * parameter order of provideSbsPresenter, or the values would reach the wrong parameters.
   */
  public static SolutionPresenter proxyProvideSbsPresenter(SbsModule instance,
    AccessManager AccessManager, WhyExplanationRepository explanationRepository,
    ReviewProvider reviewHelper, ReviewAnalytics reviewSettings, SbsAnalytics controller,
    LatexAnalyticsReporter database, SharedPreferences preferences, GraphAnalytics graphAnalytics,
    LocalRateUsManager userSession) {
    // A null from the module throws NullPointerException carrying this message, so the presenter
    // is never handed out as null.
    return Preconditions.checkNotNull(instance.provideSbsPresenter(AccessManager, explanationRepository, reviewHelper,
      reviewSettings, controller, database, preferences, graphAnalytics, userSession),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Delegates to the static path with the module and providers captured at construction.
   */
  @Override
  public SolutionPresenter get() {
    return provideWithDependencies(module, configProvider, explanationRepositoryProvider,
      reviewHelperProvider, reviewSettingsProvider, sbsControllerProvider, databaseProvider,
      preferencesProvider, graphSessionProvider, userSessionProvider);
  }
}
