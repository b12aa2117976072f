/*
 * Supplies SightApi. get takes a PelnenixAPIClient from its provider and calls
 * CameraModule.provideSightAnalyzeApi, which builds a new SightApiImpl around it on each call. A
 * null module result becomes a NullPointerException instead of being injected.
 */
package com.pelnenix.math.features.ocr.screens.camera;

import app.sight.api.SightApi;

import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraModule_ProvideSightAnalyzeApiFactory implements Factory<SightApi> {
  private final CameraModule module;

  private final Provider<PelnenixAPIClient> pelnenixAPIClientProvider;

  public CameraModule_ProvideSightAnalyzeApiFactory(CameraModule module,
      Provider<PelnenixAPIClient> pelnenixAPIClientProvider) {
    this.module = module;
    this.pelnenixAPIClientProvider = pelnenixAPIClientProvider;
  }

  public static CameraModule_ProvideSightAnalyzeApiFactory create(CameraModule module,
      Provider<PelnenixAPIClient> pelnenixAPIClientProvider) {
    return new CameraModule_ProvideSightAnalyzeApiFactory(module, pelnenixAPIClientProvider);
  }

  public static SightApi provideInstance(CameraModule module,
      Provider<PelnenixAPIClient> pelnenixAPIClientProvider) {
    return proxyProvideSightAnalyzeApi(module, pelnenixAPIClientProvider.get());
  }

  public static SightApi proxyProvideSightAnalyzeApi(CameraModule instance,
      PelnenixAPIClient pelnenixAPIClient) {
    // The message states the rule being enforced: a provider method not marked @Nullable may not
    // return null.
    return Preconditions.checkNotNull(instance.provideSightAnalyzeApi(pelnenixAPIClient), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SightApi get() {
    return provideInstance(module, pelnenixAPIClientProvider);
  }
}
