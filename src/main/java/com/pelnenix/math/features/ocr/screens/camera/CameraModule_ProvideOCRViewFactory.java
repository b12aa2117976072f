/*
 * Supplies CameraContract.View by taking the CameraFragment from its provider and passing it
 * through CameraModule.provideOCRView, which returns that same object unchanged. A null fragment
 * is rejected with a NullPointerException.
 */
package com.pelnenix.math.features.ocr.screens.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraModule_ProvideOCRViewFactory implements Factory<CameraContract.View> {
  private final CameraModule module;

  private final Provider<CameraFragment> viewProvider;

  public CameraModule_ProvideOCRViewFactory(CameraModule module,
      Provider<CameraFragment> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  public static CameraModule_ProvideOCRViewFactory create(CameraModule module,
      Provider<CameraFragment> viewProvider) {
    return new CameraModule_ProvideOCRViewFactory(module, viewProvider);
  }

  public static CameraContract.View provideInstance(CameraModule module,
      Provider<CameraFragment> viewProvider) {
    // Whichever fragment the provider returns is the one the presenter will later call back.
    return proxyProvideOCRView(module, viewProvider.get());
  }

  public static CameraContract.View proxyProvideOCRView(CameraModule instance, CameraFragment view) {
    return Preconditions.checkNotNull(instance.provideOCRView(view), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CameraContract.View get() {
    return provideInstance(module, viewProvider);
  }
}
