/*
 * Fills CameraFragment's two injected fields. injectMembers asks each provider for an instance and
 * writes it straight into the fragment, presenter first and analytics second. The static inject
 * methods set one field each and work only because those fields are package-private in this same
 * package.
 */
package com.pelnenix.math.features.ocr.screens.camera;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraFragment_MembersInjector implements MembersInjector<CameraFragment> {
  private final Provider<CameraContract.Presenter> ocrPresenterProvider;

  private final Provider<CameraAnalytics> cameraAnalyticsProvider;

  public CameraFragment_MembersInjector(Provider<CameraContract.Presenter> ocrPresenterProvider,
      Provider<CameraAnalytics> cameraAnalyticsProvider) {
    this.ocrPresenterProvider = ocrPresenterProvider;
    this.cameraAnalyticsProvider = cameraAnalyticsProvider;
  }

  public static MembersInjector<CameraFragment> create(
      Provider<CameraContract.Presenter> ocrPresenterProvider,
      Provider<CameraAnalytics> cameraAnalyticsProvider) {
    return new CameraFragment_MembersInjector(ocrPresenterProvider, cameraAnalyticsProvider);
  }

  public static void injectCameraAnalytics(CameraFragment instance, CameraAnalytics cameraAnalytics) {
    instance.cameraAnalytics = cameraAnalytics;
  }

  public static void injectOcrPresenter(CameraFragment instance, CameraContract.Presenter ocrPresenter) {
    instance.ocrPresenter = ocrPresenter;
  }

  @Override
  public void injectMembers(CameraFragment instance) {
    // Each call reads both providers again, so injecting a second time replaces both fields with
    // whatever the providers return then.
    injectOcrPresenter(instance, ocrPresenterProvider.get());
    injectCameraAnalytics(instance, cameraAnalyticsProvider.get());
  }
}
