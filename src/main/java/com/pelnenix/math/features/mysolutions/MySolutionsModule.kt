/*
 * Dagger module that provides MySolutionsApi and MySolutionAnalytics, each built directly from its
 * injected dependency. Neither provider is scoped, so every injection builds a new instance.
 */
package com.pelnenix.math.features.mysolutions

import com.pelnenix.sdk.analytics.AnalyticsService
import com.pelnenix.sdk.network.bff.BFFAdapter
import dagger.Module
import dagger.Provides

@Module
class MySolutionsModule {

    @Provides
    fun provideMySolutionsApi(bffAdapter: BFFAdapter): MySolutionsApi {
        return MySolutionsApi(bffAdapter)
    }

    @Provides
    fun provideMySolutionsAnalytics(analyticsService: AnalyticsService): MySolutionAnalytics {
        return MySolutionAnalytics(analyticsService)
    }
}
