/*
 * Dagger factory that builds SolutionPresenterImpl from nine providers. Each provider field feeds
 * the constructor parameter in the same position. get() hands the stored providers to
 * provideInstance, which calls get() on all nine in order and passes the results on. The two
 * static newInstance overloads build either the factory from providers or a presenter from values
 * that are already resolved.
 */
package com.pelnenix.math.features.sbs.solution;

import android.content.SharedPreferences;

import app.access.AccessManager;
import app.math.analytics.LocalRateUsManager;
import app.math.latex.LatexAnalyticsReporter;

import com.pelnenix.math.features.graph.analytics.GraphAnalytics;
import com.pelnenix.math.features.review.ReviewAnalytics;
import com.pelnenix.math.features.review.ReviewProvider;
import com.pelnenix.math.features.sbs.SbsAnalytics;
import com.pelnenix.math.features.why.WhyExplanationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SolutionPresenterImpl_Factory implements Factory<SolutionPresenterImpl> {
  /**
   * Holds the AccessManager provider, the first constructor argument, whatever the field name
   * says.
   */
  private final Provider<AccessManager> latexRendererProvider;

  private final Provider<WhyExplanationRepository> whyRequesterProvider;

  private final Provider<ReviewProvider> reviewLoaderProvider;

  private final Provider<ReviewAnalytics> reviewAnalyticsProvider;

  private final Provider<SbsAnalytics> sbsAnalyticsProvider;

  private final Provider<LatexAnalyticsReporter> latexAnalyticsReporterProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<GraphAnalytics> graphAnalyticsProvider;

  private final Provider<LocalRateUsManager> rateUsManagerProvider;

  /**
   * Providers are taken by position and must follow the presenter constructor's parameter order:
   * AccessManager, WhyExplanationRepository, ReviewProvider, ReviewAnalytics, SbsAnalytics,
   * LatexAnalyticsReporter, SharedPreferences, GraphAnalytics, LocalRateUsManager.
   */
  public SolutionPresenterImpl_Factory(Provider<AccessManager> paramProvider1, Provider<WhyExplanationRepository> paramProvider2, Provider<ReviewProvider> paramProvider3, Provider<ReviewAnalytics> paramProvider4, Provider<SbsAnalytics> paramProvider5, Provider<LatexAnalyticsReporter> paramProvider6, Provider<SharedPreferences> paramProvider7, Provider<GraphAnalytics> paramProvider8, Provider<LocalRateUsManager> paramProvider9) {
    this.latexRendererProvider = paramProvider1;
    this.whyRequesterProvider = paramProvider2;
    this.reviewLoaderProvider = paramProvider3;
    this.reviewAnalyticsProvider = paramProvider4;
    this.sbsAnalyticsProvider = paramProvider5;
    this.latexAnalyticsReporterProvider = paramProvider6;
    this.preferencesProvider = paramProvider7;
    this.graphAnalyticsProvider = paramProvider8;
    this.rateUsManagerProvider = paramProvider9;
  }

  /**
   * Returns a factory, not a presenter; the other newInstance overload builds the presenter
   * directly.
   */
  public static SolutionPresenterImpl_Factory newInstance(Provider<AccessManager> paramProvider1, Provider<WhyExplanationRepository> paramProvider2, Provider<ReviewProvider> paramProvider3, Provider<ReviewAnalytics> paramProvider4, Provider<SbsAnalytics> paramProvider5, Provider<LatexAnalyticsReporter> paramProvider6, Provider<SharedPreferences> paramProvider7, Provider<GraphAnalytics> paramProvider8, Provider<LocalRateUsManager> paramProvider9) {
    return new SolutionPresenterImpl_Factory(paramProvider1, paramProvider2, paramProvider3, paramProvider4, paramProvider5, paramProvider6, paramProvider7, paramProvider8, paramProvider9);
  }

  /**
   * Resolves each provider once, in parameter order, and constructs a new presenter without
   * caching it.
   */
  public static SolutionPresenterImpl provideInstance(Provider<AccessManager> paramProvider1, Provider<WhyExplanationRepository> paramProvider2, Provider<ReviewProvider> paramProvider3, Provider<ReviewAnalytics> paramProvider4, Provider<SbsAnalytics> paramProvider5, Provider<LatexAnalyticsReporter> paramProvider6, Provider<SharedPreferences> paramProvider7, Provider<GraphAnalytics> paramProvider8, Provider<LocalRateUsManager> paramProvider9) {
    return new SolutionPresenterImpl(paramProvider1.get(), paramProvider2.get(), paramProvider3.get(), paramProvider4.get(), paramProvider5.get(), paramProvider6.get(), paramProvider7.get(), paramProvider8.get(), paramProvider9.get());
  }

  /**
   * Builds a presenter from already-resolved dependencies without using any provider.
   */
  public static SolutionPresenterImpl newInstance(AccessManager paramAccessManager, WhyExplanationRepository paramWhyExplanationRepository, ReviewProvider paramReviewProvider, ReviewAnalytics paramReviewAnalytics, SbsAnalytics paramSbsAnalytics, LatexAnalyticsReporter paramLatexAnalyticsReporter, SharedPreferences paramSharedPreferences, GraphAnalytics paramGraphAnalytics, LocalRateUsManager paramLocalRateUsManager) {
    return new SolutionPresenterImpl(paramAccessManager, paramWhyExplanationRepository, paramReviewProvider, paramReviewAnalytics, paramSbsAnalytics, paramLatexAnalyticsReporter, paramSharedPreferences, paramGraphAnalytics, paramLocalRateUsManager);
  }

  /**
   * Each call yields a new SolutionPresenterImpl built from the stored providers.
   */
  @Override
  public SolutionPresenterImpl get() {
    return provideInstance(this.latexRendererProvider, this.whyRequesterProvider, this.reviewLoaderProvider, this.reviewAnalyticsProvider, this.sbsAnalyticsProvider, this.latexAnalyticsReporterProvider, this.preferencesProvider, this.graphAnalyticsProvider, this.rateUsManagerProvider);
  }
}
