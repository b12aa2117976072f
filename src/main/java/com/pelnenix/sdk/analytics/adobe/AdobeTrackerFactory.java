package com.pelnenix.sdk.analytics.adobe;

import com.pelnenix.sdk.analytics.AnalyticsService;

import app.analytics.ConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Both providers are resolved on every get, so each call builds a new AdobeTracker from whatever
 * the providers return at that moment.
 */
public final class AdobeTrackerFactory implements Factory<AdobeTracker> {

    private final Provider<AnalyticsService> analyticsServiceProvider;
    private final Provider<ConfigManager> configProvider;


    public AdobeTrackerFactory(Provider<AnalyticsService> analyticsServiceProvider, Provider<ConfigManager> configProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.configProvider = configProvider;
    }
    @Override
    public AdobeTracker get() {
        return AdobeTrackerFactory.provideTracker(analyticsServiceProvider, configProvider) ;
    }
    public static AdobeTrackerFactory create(Provider<AnalyticsService> analyticsServiceProvider, Provider<ConfigManager> configProvider) {
        return new AdobeTrackerFactory(analyticsServiceProvider, configProvider);
    }

    public static AdobeTracker provideTracker(Provider<AnalyticsService> analyticsServiceProvider, Provider<ConfigManager> configProvider) {
        return new AdobeTracker(analyticsServiceProvider.get(), configProvider.get()) ;
    }

    /**
     * Takes already resolved dependencies and skips the providers.
     */
    public static AdobeTracker newTracker(AnalyticsService analyticsService, ConfigManager configManager) {
        return new AdobeTracker(analyticsService, configManager);
    }
}
