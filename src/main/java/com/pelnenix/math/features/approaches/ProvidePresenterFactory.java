/*
 * Supplies ApproachesPresenter instances to Dagger by forwarding to
 * ApproachesModule.providePresenter. The four dependencies come through their own providers, so
 * whether the repository, SbsRepository and analytics objects are shared between presenters
 * depends on how those providers are bound. The static proxy methods let a caller either pass
 * providers or pass ready values.
 */
package com.pelnenix.math.features.approaches;

import app.math.latex.LatexAnalyticsReporter;

import com.pelnenix.math.features.sbs.di.SbsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for providePresenter. Every get() pulls all four dependencies again and builds a
 * new presenter.
 */
public final class ProvidePresenterFactory implements Factory<ApproachesPresenter> {
    /**
     * The module whose providePresenter does the construction.
     */
    private final ApproachesModule module;
    private final Provider<ApproachesInteractor> repositoryProvider;
    private final Provider<SbsRepository> solverProvider;
    private final Provider<ApproachesAnalytics> analyticsProvider;
    private final Provider<LatexAnalyticsReporter> latexAnalyticsReporterProvider;

    public ProvidePresenterFactory(ApproachesModule module, Provider<ApproachesInteractor> repositoryProvider, Provider<SbsRepository> solverProvider, Provider<ApproachesAnalytics> analyticsProvider, Provider<LatexAnalyticsReporter> latexAnalyticsReporterProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.solverProvider = solverProvider;
        this.analyticsProvider = analyticsProvider;
        this.latexAnalyticsReporterProvider = latexAnalyticsReporterProvider;
    }

    /**
     * Static creation entry, equivalent to the constructor.
     */
    public static ProvidePresenterFactory create(ApproachesModule module, Provider<ApproachesInteractor> repositoryProvider, Provider<SbsRepository> solverProvider, Provider<ApproachesAnalytics> analyticsProvider, Provider<LatexAnalyticsReporter> latexAnalyticsReporterProvider) {
        return new ProvidePresenterFactory(module, repositoryProvider, solverProvider, analyticsProvider, latexAnalyticsReporterProvider);
    }

    public static ApproachesPresenter proxyProvidePresenter(ApproachesModule module, Provider<ApproachesInteractor> repositoryProvider, Provider<SbsRepository> solverProvider, Provider<ApproachesAnalytics> analyticsProvider, Provider<LatexAnalyticsReporter> latexAnalyticsReporterProvider) {
        // Providers are resolved in constructor order: repository, solver, analytics, then the
        // LaTeX reporter.
        return proxyProvidePresenterWith(module, repositoryProvider.get(), solverProvider.get(), analyticsProvider.get(), latexAnalyticsReporterProvider.get());
    }

    public static ApproachesPresenter proxyProvidePresenterWith(ApproachesModule module, ApproachesInteractor repository, SbsRepository solver, ApproachesAnalytics analytics, LatexAnalyticsReporter latexAnalyticsReporter) {
        // A null from providePresenter is rejected with a NullPointerException carrying this
        // message. The module as shown always returns a new object.
        return Preconditions.checkNotNull(module.providePresenter(repository, solver, analytics, latexAnalyticsReporter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ApproachesPresenter get() {
        // Delegates to proxyProvidePresenter with the stored module and providers.
        return proxyProvidePresenter(module, repositoryProvider, solverProvider, analyticsProvider, latexAnalyticsReporterProvider);
    }
}
