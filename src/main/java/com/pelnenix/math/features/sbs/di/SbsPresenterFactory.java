/*
 * Supplies the SolutionPresenter by calling SbsModule.provideSbsPresenter with nine collaborators:
 * access settings, Why explanations, the review helper and its analytics, step-by-step, LaTeX and
 * graph analytics, shared preferences and the rate-us manager. The object stores one provider per
 * collaborator, and get() forwards them all to provideWithDependencies, which resolves each and
 * passes the concrete objects to proxyProvideSbsPresenter. That last method is the only place the
 * module is invoked, and it rejects a null presenter. The parameter lists are positional, so the
 * argument order in all four methods must stay aligned with provideSbsPresenter.
 */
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

public final class SbsPresenterFactory implements Factory<SolutionPresenter> {
  /**
   * Module whose provideSbsPresenter method builds the presenter; fixed at construction.
   */
  private final SbsModule module;
  /**
   * Supplies the AccessManager, the first collaborator handed to the module.
   */
  private final Provider<AccessManager> configProvider;
  private final Provider<WhyExplanationRepository> explanationRepositoryProvider;
  private final Provider<ReviewProvider> reviewHelperProvider;
  private final Provider<ReviewAnalytics> reviewAnalyticsProvider;

  private final Provider<SbsAnalytics> sbsAnalyticsProvider;

  private final Provider<LatexAnalyticsReporter> latexAnalyticsReporterProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<GraphAnalytics> graphAnalyticsProvider;
  private final Provider<LocalRateUsManager> rateUsManagerProvider;

  /**
   * Only stores the module and the nine providers without resolving any of them, so nothing is
   * created until get() runs.
   */
  public SbsPresenterFactory(SbsModule module, Provider<AccessManager> configProvider,
    Provider<WhyExplanationRepository> explanationRepositoryProvider,
    Provider<ReviewProvider> reviewHelperProvider,
    Provider<ReviewAnalytics> reviewAnalyticsProvider, Provider<SbsAnalytics> sbsAnalyticsProvider,
    Provider<LatexAnalyticsReporter> latexAnalyticsReporterProvider, Provider<SharedPreferences> preferencesProvider,
    Provider<GraphAnalytics> graphAnalyticsProvider, Provider<LocalRateUsManager> rateUsManagerProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.explanationRepositoryProvider = explanationRepositoryProvider;
    this.reviewHelperProvider = reviewHelperProvider;
    this.reviewAnalyticsProvider = reviewAnalyticsProvider;
    this.sbsAnalyticsProvider = sbsAnalyticsProvider;
    this.latexAnalyticsReporterProvider = latexAnalyticsReporterProvider;
    this.preferencesProvider = preferencesProvider;
    this.graphAnalyticsProvider = graphAnalyticsProvider;
    this.rateUsManagerProvider = rateUsManagerProvider;
  }

  /**
   * Static equivalent of the constructor, taking the same ten arguments in the same order.
   */
  public static SbsPresenterFactory create(SbsModule module, Provider<AccessManager> configProvider,
    Provider<WhyExplanationRepository> explanationRepositoryProvider,
    Provider<ReviewProvider> reviewHelperProvider,
    Provider<ReviewAnalytics> reviewAnalyticsProvider, Provider<SbsAnalytics> sbsAnalyticsProvider,
    Provider<LatexAnalyticsReporter> latexAnalyticsReporterProvider, Provider<SharedPreferences> preferencesProvider,
    Provider<GraphAnalytics> graphAnalyticsProvider, Provider<LocalRateUsManager> rateUsManagerProvider) {
    return new SbsPresenterFactory(module, configProvider, explanationRepositoryProvider,
      reviewHelperProvider, reviewAnalyticsProvider, sbsAnalyticsProvider, latexAnalyticsReporterProvider,
      preferencesProvider, graphAnalyticsProvider, rateUsManagerProvider);
  }

  /**
   * Calls get() on each of the nine providers in parameter order on every invocation; whether that
   * yields fresh or shared objects depends on each provider.
   */
  public static SolutionPresenter provideWithDependencies(SbsModule instance,
    Provider<AccessManager> configProvider,
    Provider<WhyExplanationRepository> explanationRepositoryProvider,
    Provider<ReviewProvider> reviewHelperProvider,
    Provider<ReviewAnalytics> reviewAnalyticsProvider, Provider<SbsAnalytics> sbsAnalyticsProvider,
    Provider<LatexAnalyticsReporter> latexAnalyticsReporterProvider, Provider<SharedPreferences> preferencesProvider,
    Provider<GraphAnalytics> graphAnalyticsProvider, Provider<LocalRateUsManager> rateUsManagerProvider) {
    return proxyProvideSbsPresenter(instance, configProvider.get(),
      explanationRepositoryProvider.get(), reviewHelperProvider.get(),
      reviewAnalyticsProvider.get(), sbsAnalyticsProvider.get(), latexAnalyticsReporterProvider.get(),
      preferencesProvider.get(), graphAnalyticsProvider.get(), rateUsManagerProvider.get());
  }

  /**
   * The AccessManager parameter is named like its type, so inside this method that name refers to
   * the value, not the class.
   */
  public static SolutionPresenter proxyProvideSbsPresenter(SbsModule instance,
    AccessManager AccessManager, WhyExplanationRepository explanationRepository,
    ReviewProvider reviewHelper, ReviewAnalytics reviewAnalytics, SbsAnalytics sbsAnalytics,
    LatexAnalyticsReporter latexAnalyticsReporter, SharedPreferences preferences, GraphAnalytics graphAnalytics,
    LocalRateUsManager rateUsManager) {
    // Any null from the module becomes a NullPointerException carrying this message, so the
    // declared return is never null.
    return Preconditions.checkNotNull(instance.provideSbsPresenter(AccessManager, explanationRepository, reviewHelper,
      reviewAnalytics, sbsAnalytics, latexAnalyticsReporter, preferences, graphAnalytics, rateUsManager),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SolutionPresenter get() {
    // Each call invokes the module method again; this factory keeps no presenter of its own.
    return provideWithDependencies(module, configProvider, explanationRepositoryProvider,
      reviewHelperProvider, reviewAnalyticsProvider, sbsAnalyticsProvider, latexAnalyticsReporterProvider,
      preferencesProvider, graphAnalyticsProvider, rateUsManagerProvider);
  }
}
