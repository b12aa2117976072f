/*
 * Supplies CameraAnalytics to the dependency graph. create() wraps the provider of
 * AnalyticsService, and get() asks that provider for a service and builds through
 * newCameraAnalytics. newCameraAnalytics can also be called directly with a service already at
 * hand.
 */
package com.pelnenix.math.features.ocr.screens.camera;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory of CameraAnalytics; get() builds a new instance on every call.
 */
public final class CameraAnalytics_Factory implements Factory<CameraAnalytics> {
    /**
     * Asked once per get(), so each instance receives whatever service the provider returns at
     * that moment.
     */
    private final Provider<AnalyticsService> analyticsServiceProvider;

    public CameraAnalytics_Factory(Provider<AnalyticsService> analyticsServiceProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    public static CameraAnalytics_Factory create(Provider<AnalyticsService> analyticsServiceProvider) {
        return new CameraAnalytics_Factory(analyticsServiceProvider);
    }

    public static CameraAnalytics newCameraAnalytics(AnalyticsService analyticsService) {
        return new CameraAnalytics(analyticsService);
    }

    @Override
    public CameraAnalytics get() {
        return newCameraAnalytics(analyticsServiceProvider.get());
    }
}
