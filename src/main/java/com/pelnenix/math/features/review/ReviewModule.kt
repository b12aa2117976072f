/*
 * Dagger module that builds the review provider from the interactor and access manager, and the
 * review analytics object from the analytics service, with bindings included from ProvidersModule.
 */
package com.pelnenix.math.features.review

import app.access.AccessManager
import app.math.di.ProvidersModule
import com.pelnenix.sdk.analytics.AnalyticsService
import dagger.Module
import dagger.Provides

@Module(
    includes = [
        ProvidersModule::class
    ]
)
class ReviewModule {

    @Provides
    fun provideReviewProvider(reviewInteractor: ReviewInteractor, subscriptionManager: AccessManager): ReviewProvider {
        return ReviewProvider(reviewInteractor, subscriptionManager)
    }

    @Provides
    fun provideReviewTracker(analyticsService: AnalyticsService): ReviewAnalytics {
        return ReviewAnalytics(analyticsService)
    }
}
