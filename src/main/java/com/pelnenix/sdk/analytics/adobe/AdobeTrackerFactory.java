/*
 * Supplies AdobeEventFactory objects to dependency injection. create wraps an analytics service
 * provider and a config provider. get passes both to provideTracker, which resolves them and calls
 * the constructor. newTracker builds the same object from instances the caller has already
 * resolved.
 */
package com.pelnenix.sdk.analytics.adobe;

import com.pelnenix.sdk.analytics.AnalyticsService;

import app.analytics.ConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Both providers are resolved on every get, so each call builds a new AdobeEventFactory from whatever
 * the providers return at that moment.
 */
public final class AdobeTrackerFactory implements Factory<AdobeEventFactory> {

    private final Provider<AnalyticsService> analyticsServiceProvider;
    private final Provider<ConfigManager> configProvider;


    public AdobeTrackerFactory(Provider<AnalyticsService> analyticsServiceProvider, Provider<ConfigManager> configProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.configProvider = configProvider;
    }
    @Override
    public AdobeEventFactory get() {
        return AdobeTrackerFactory.provideTracker(analyticsServiceProvider, configProvider) ;
    }
    public static AdobeTrackerFactory create(Provider<AnalyticsService> analyticsServiceProvider, Provider<ConfigManager> configProvider) {
        return new AdobeTrackerFactory(analyticsServiceProvider, configProvider);
    }

    /**
     * The analytics service provider is resolved before the config provider, and both results go
     * straight to the constructor.
     */
    public static AdobeEventFactory provideTracker(Provider<AnalyticsService> analyticsServiceProvider, Provider<ConfigManager> configProvider) {
        return new AdobeEventFactory(analyticsServiceProvider.get(), configProvider.get()) ;
    }

    /**
     * For callers that already hold both dependencies, so no provider lookup happens.
     */
    public static AdobeEventFactory newTracker(AnalyticsService analyticsService, ConfigManager configManager) {
        return new AdobeEventFactory(analyticsService, configManager);
    }
}
