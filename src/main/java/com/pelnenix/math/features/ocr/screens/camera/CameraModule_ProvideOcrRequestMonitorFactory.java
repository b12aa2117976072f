/*
 * Supplies OcrRequestMonitor. get takes CameraAnalytics from its provider and calls
 * CameraModule.provideOcrRequestMonitor, which wraps it in a new monitor on every call. The null
 * check turns a null module result into a NullPointerException.
 */
package com.pelnenix.math.features.ocr.screens.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraModule_ProvideOcrRequestMonitorFactory implements Factory<OcrRequestMonitor> {
  private final CameraModule module;

  private final Provider<CameraAnalytics> cameraAnalyticsProvider;

  public CameraModule_ProvideOcrRequestMonitorFactory(CameraModule module,
      Provider<CameraAnalytics> cameraAnalyticsProvider) {
    this.module = module;
    this.cameraAnalyticsProvider = cameraAnalyticsProvider;
  }

  public static CameraModule_ProvideOcrRequestMonitorFactory create(CameraModule module,
      Provider<CameraAnalytics> cameraAnalyticsProvider) {
    return new CameraModule_ProvideOcrRequestMonitorFactory(module, cameraAnalyticsProvider);
  }

  public static OcrRequestMonitor provideInstance(CameraModule module,
      Provider<CameraAnalytics> cameraAnalyticsProvider) {
    // The analytics instance is looked up on each get, so each monitor reports through whatever
    // analytics object the provider returns at that time.
    return proxyProvideOcrRequestMonitor(module, cameraAnalyticsProvider.get());
  }

  public static OcrRequestMonitor proxyProvideOcrRequestMonitor(CameraModule instance,
      CameraAnalytics cameraAnalytics) {
    return Preconditions.checkNotNull(instance.provideOcrRequestMonitor(cameraAnalytics), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OcrRequestMonitor get() {
    return provideInstance(module, cameraAnalyticsProvider);
  }
}
