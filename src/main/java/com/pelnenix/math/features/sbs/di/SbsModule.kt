/*
 * Dagger module for the step-by-step solution screen that builds its analytics reporters and the
 * SolutionPresenter, a SolutionPresenterImpl wired from access, explanation, review, analytics,
 * preference and rate-us dependencies. Bindings from ProvidersModule and ReviewModule come in
 * through includes, so the presenter can receive types such as ReviewProvider and ReviewAnalytics
 * that this module does not provide itself.
 */
package com.pelnenix.math.features.sbs.di

import android.content.Context
import android.content.SharedPreferences
import app.access.AccessManager
import app.math.analytics.LocalRateUsManager
import app.math.di.ProvidersModule
import app.math.latex.LatexAnalyticsReporter
import com.pelnenix.math.features.graph.analytics.GraphAnalytics
import com.pelnenix.math.features.review.ReviewAnalytics
import com.pelnenix.math.features.review.ReviewModule
import com.pelnenix.math.features.review.ReviewProvider
import com.pelnenix.math.features.sbs.SbsAnalytics
import com.pelnenix.math.features.sbs.solution.SolutionPresenterImpl
import com.pelnenix.math.features.why.WhyExplanationRepository
import com.pelnenix.sdk.analytics.AnalyticsService
import dagger.Module
import dagger.Provides

@Module(includes = [ProvidersModule::class, ReviewModule::class])
class SbsModule {

    @Provides
    fun provideSbsAnalytics(analyticsService: AnalyticsService) : SbsAnalytics {
        return SbsAnalytics(analyticsService)
    }

    @Provides
    fun provideLatexAnalytics(context: Context, analyticsService: AnalyticsService) : LatexAnalyticsReporter {
        return LatexAnalyticsReporter(context, analyticsService)
    }

    @Provides
    fun provideSbsPresenter(
        subscriptionManager: AccessManager,
        whyExplanationInteractor: WhyExplanationRepository,
        reviewProvider: ReviewProvider,
        reviewAnalytics: ReviewAnalytics,
        sbsAnalytics: SbsAnalytics,
        latexAnalytics: LatexAnalyticsReporter,
        pref: SharedPreferences,
        graphAnalytics: GraphAnalytics,
        mathLocalRateUsManager: LocalRateUsManager
    ) : SolutionPresenter {
        return SolutionPresenterImpl(
            subscriptionManager,
            whyExplanationInteractor,
            reviewProvider,
            reviewAnalytics,
            sbsAnalytics,
            latexAnalytics,
            pref,
            graphAnalytics,
            mathLocalRateUsManager
        )
    }


}
