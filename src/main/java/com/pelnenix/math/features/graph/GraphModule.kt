/*
 * Dagger module that builds GraphAnalytics from the injected AnalyticsService; the provider has no
 * scope, so each request gets a new instance.
 */
package com.pelnenix.math.features.graph

import com.pelnenix.math.features.graph.analytics.GraphAnalytics
import com.pelnenix.sdk.analytics.AnalyticsService
import dagger.Module
import dagger.Provides

@Module
class GraphModule {
    @Provides
    fun provideGraphAnalytics(analyticsService: AnalyticsService): GraphAnalytics {
        return GraphAnalytics(analyticsService)
    }
}
