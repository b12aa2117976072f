/*
 * Dagger module for the approaches feature, used together with ProvidersModule. It builds the
 * interactor over a BFFAdapter, the two analytics helpers over an AnalyticsService, and the
 * presenter from those plus an SbsRepository supplied elsewhere. No method here carries a scope
 * annotation, so each request for a binding creates a new object.
 */
package com.pelnenix.math.features.approaches;

import android.content.Context;

import app.math.di.ProvidersModule;
import app.math.latex.LatexAnalyticsReporter;

import com.pelnenix.math.features.sbs.di.SbsRepository;
import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.network.bff.BFFAdapter;

import dagger.Module;
import dagger.Provides;

@Module(includes = ProvidersModule.class)
public class ApproachesModule {

    @Provides
    ApproachesInteractor provideRepository(BFFAdapter bffAdapter) {
        // ApproachesInteractorImpl becomes the presenter's repository, which fetchApproaches
        // calls.
        return new ApproachesInteractorImpl(bffAdapter);
    }

    /**
     * The LatexAnalyticsReporter that the presenter receives.
     */
    @Provides
    LatexAnalyticsReporter provideLatexAnalyticsReporter(Context appContext, AnalyticsService analyticsService) {
        return new LatexAnalyticsReporter(appContext, analyticsService);
    }

    @Provides
    ApproachesAnalytics provideAnalytics(AnalyticsService analyticsService) {
        return new ApproachesAnalytics(analyticsService);
    }

    @Provides
    ApproachesPresenter providePresenter(ApproachesInteractor repository, SbsRepository solver, ApproachesAnalytics analytics, LatexAnalyticsReporter latexAnalyticsReporter) {
        return new ApproachesPresenter(repository, solver, analytics, latexAnalyticsReporter);
    }
}
