/*
 * Builds the camera presenter for Dagger. get resolves the four providers in the order context,
 * view, text recognizer and analytics, and passes the results to CameraModule.provideOCRPresenter.
 * The view provider yields the CameraFragment as its contract type, so the presenter is wired back
 * to that fragment. A null presenter from the module is rejected with a NullPointerException.
 */
package com.pelnenix.math.features.ocr.screens.camera;

import android.content.Context;

import app.ocr.recognition.ImageTextRecognizer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraModule_ProvideOCRPresenterFactory implements Factory<CameraContract.Presenter> {
  private final CameraModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CameraContract.View> viewProvider;

  private final Provider<ImageTextRecognizer> ocrInteractorProvider;

  private final Provider<CameraAnalytics> cameraAnalyticsProvider;

  public CameraModule_ProvideOCRPresenterFactory(CameraModule module,
      Provider<Context> contextProvider, Provider<CameraContract.View> viewProvider,
      Provider<ImageTextRecognizer> ocrInteractorProvider,
      Provider<CameraAnalytics> cameraAnalyticsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.viewProvider = viewProvider;
    this.ocrInteractorProvider = ocrInteractorProvider;
    this.cameraAnalyticsProvider = cameraAnalyticsProvider;
  }

  public static CameraModule_ProvideOCRPresenterFactory create(CameraModule module,
      Provider<Context> contextProvider, Provider<CameraContract.View> viewProvider,
      Provider<ImageTextRecognizer> ocrInteractorProvider,
      Provider<CameraAnalytics> cameraAnalyticsProvider) {
    return new CameraModule_ProvideOCRPresenterFactory(module, contextProvider, viewProvider, ocrInteractorProvider, cameraAnalyticsProvider);
  }

  public static CameraContract.Presenter provideInstance(CameraModule module,
      Provider<Context> contextProvider, Provider<CameraContract.View> viewProvider,
      Provider<ImageTextRecognizer> ocrInteractorProvider,
      Provider<CameraAnalytics> cameraAnalyticsProvider) {
    // The providers are read on every call, so each get builds a new CameraPresenter from whatever
    // instances the providers return at that moment.
    return proxyProvideOCRPresenter(module, contextProvider.get(), viewProvider.get(), ocrInteractorProvider.get(), cameraAnalyticsProvider.get());
  }

  public static CameraContract.Presenter proxyProvideOCRPresenter(CameraModule instance,
      Context context, CameraContract.View view, ImageTextRecognizer ocrInteractor,
      CameraAnalytics cameraAnalytics) {
    // checkNotNull throws with the message shown here rather than letting a null reach the
    // fragment's presenter field.
    return Preconditions.checkNotNull(instance.provideOCRPresenter(context, view, ocrInteractor, cameraAnalytics), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CameraContract.Presenter get() {
    return provideInstance(module, contextProvider, viewProvider, ocrInteractorProvider, cameraAnalyticsProvider);
  }
}
