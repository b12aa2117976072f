package com.pelnenix.math.features.approaches;

import app.math.latex.LatexAnalyticsReporter;

import com.pelnenix.math.features.sbs.di.SbsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for providePresenter. Every get() pulls all four dependencies again and builds a
 * new presenter. cacheProvider supplies the LatexAnalyticsReporter that becomes the presenter's
 * errorHandler.
 */
public final class ProvidePresenterFactory implements Factory<ApproachesPresenter> {
    private final ApproachesModule module;
    private final Provider<ApproachesInteractor> repositoryProvider;
    private final Provider<SbsRepository> solverProvider;
    private final Provider<ApproachesAnalytics> analyticsProvider;
    private final Provider<LatexAnalyticsReporter> cacheProvider;

    public ProvidePresenterFactory(ApproachesModule module, Provider<ApproachesInteractor> repositoryProvider, Provider<SbsRepository> solverProvider, Provider<ApproachesAnalytics> analyticsProvider, Provider<LatexAnalyticsReporter> cacheProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.solverProvider = solverProvider;
        this.analyticsProvider = analyticsProvider;
        this.cacheProvider = cacheProvider;
    }

    public static ProvidePresenterFactory create(ApproachesModule module, Provider<ApproachesInteractor> repositoryProvider, Provider<SbsRepository> solverProvider, Provider<ApproachesAnalytics> analyticsProvider, Provider<LatexAnalyticsReporter> cacheProvider) {
        return new ProvidePresenterFactory(module, repositoryProvider, solverProvider, analyticsProvider, cacheProvider);
    }

    public static ApproachesPresenter proxyProvidePresenter(ApproachesModule module, Provider<ApproachesInteractor> repositoryProvider, Provider<SbsRepository> solverProvider, Provider<ApproachesAnalytics> analyticsProvider, Provider<LatexAnalyticsReporter> cacheProvider) {
        // Arguments must keep the order of providePresenter: interactor, solver, analytics,
        // reporter.
        return proxyProvidePresenterWith(module, repositoryProvider.get(), solverProvider.get(), analyticsProvider.get(), cacheProvider.get());
    }

    public static ApproachesPresenter proxyProvidePresenterWith(ApproachesModule module, ApproachesInteractor repository, SbsRepository solver, ApproachesAnalytics analytics, LatexAnalyticsReporter errorHandler) {
        return Preconditions.checkNotNull(module.providePresenter(repository, solver, analytics, errorHandler), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ApproachesPresenter get() {
        return proxyProvidePresenter(module, repositoryProvider, solverProvider, analyticsProvider, cacheProvider);
    }
}
