/*
 * Dagger factory for OcrRequestMonitor. Each get call asks the provider for a CameraAnalytics and
 * builds a new monitor, so this factory caches nothing. newOcrRequestMonitor takes a dependency
 * that has already been resolved, while provideInstance resolves it from the provider first.
 */
package com.pelnenix.math.features.ocr.screens.camera;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OcrRequestMonitor_Factory implements Factory<OcrRequestMonitor> {
    private final Provider<CameraAnalytics> cameraAnalyticsProvider;

    public OcrRequestMonitor_Factory(Provider<CameraAnalytics> cameraAnalyticsProvider) {
        this.cameraAnalyticsProvider = cameraAnalyticsProvider;
    }

    public static OcrRequestMonitor_Factory create(Provider<CameraAnalytics> cameraAnalyticsProvider) {
        return new OcrRequestMonitor_Factory(cameraAnalyticsProvider);
    }

    public static OcrRequestMonitor newOcrRequestMonitor(CameraAnalytics cameraAnalytics) {
        return new OcrRequestMonitor(cameraAnalytics);
    }

    public static OcrRequestMonitor provideInstance(Provider<CameraAnalytics> cameraAnalyticsProvider) {
        return new OcrRequestMonitor(cameraAnalyticsProvider.get());
    }

    @Override
    public OcrRequestMonitor get() {
        return provideInstance(cameraAnalyticsProvider);
    }
}
