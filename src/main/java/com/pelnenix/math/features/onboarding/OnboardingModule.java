/*
 * A Dagger module that provides OnboardingAnalytics by wrapping the injected AnalyticsService in a
 * new tracker on each request.
 */
package com.pelnenix.math.features.onboarding;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.Module;
import dagger.Provides;

@Module
public class OnboardingModule {
    @Provides
    OnboardingAnalytics provideOnboardingAnalytics(AnalyticsService analyticsService) {
        return new OnboardingAnalytics(analyticsService);
    }
}
