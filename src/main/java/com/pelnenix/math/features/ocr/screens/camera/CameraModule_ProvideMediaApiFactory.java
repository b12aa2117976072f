/*
 * Supplies MediaApi to Dagger. get goes through provideInstance, which takes a PelnenixAPIClient
 * from its provider, to proxyProvideMediaApi, which calls CameraModule.provideMediaApi. A null
 * return from the module method becomes a NullPointerException with a fixed message instead of
 * being passed on.
 */
package com.pelnenix.math.features.ocr.screens.camera;

import app.media.api.MediaApi;

import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraModule_ProvideMediaApiFactory implements Factory<MediaApi> {
  private final CameraModule module;

  private final Provider<PelnenixAPIClient> pelnenixAPIClientProvider;

  public CameraModule_ProvideMediaApiFactory(CameraModule module,
      Provider<PelnenixAPIClient> pelnenixAPIClientProvider) {
    this.module = module;
    this.pelnenixAPIClientProvider = pelnenixAPIClientProvider;
  }

  public static CameraModule_ProvideMediaApiFactory create(CameraModule module,
      Provider<PelnenixAPIClient> pelnenixAPIClientProvider) {
    return new CameraModule_ProvideMediaApiFactory(module, pelnenixAPIClientProvider);
  }

  public static MediaApi provideInstance(CameraModule module,
      Provider<PelnenixAPIClient> pelnenixAPIClientProvider) {
    return proxyProvideMediaApi(module, pelnenixAPIClientProvider.get());
  }

  public static MediaApi proxyProvideMediaApi(CameraModule instance,
      PelnenixAPIClient pelnenixAPIClient) {
    // provideMediaApi constructs with new, so each get yields a new MediaApiClient around the
    // client the provider returned.
    return Preconditions.checkNotNull(instance.provideMediaApi(pelnenixAPIClient), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MediaApi get() {
    return provideInstance(module, pelnenixAPIClientProvider);
  }
}
