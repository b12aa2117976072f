/*
 * Builds an AccessDetailsService by pulling an AccessApi and a PreferenceStore from their
 * providers and passing them to AuthModule.provideAccessDetailsService. get() goes through
 * provideInstance, which resolves the providers, and then into the proxy method, which makes the
 * module call and rejects a null result.
 */
package com.pelnenix.sdk.auth;

import app.prefs.PreferenceStore;

import com.pelnenix.sdk.access.AccessApi;
import com.pelnenix.sdk.access.AccessDetailsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccessDetailsServiceFactory implements Factory<AccessDetailsService> {
  private final AuthModule module;

  private final Provider<AccessApi> accessProvider;

  private final Provider<PreferenceStore> configProvider;

  public AccessDetailsServiceFactory(AuthModule module, Provider<AccessApi> accessProvider,
      Provider<PreferenceStore> configProvider) {
    this.module = module;
    this.accessProvider = accessProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AccessDetailsService get() {
    return provideInstance(module, accessProvider, configProvider);
  }

  public static AccessDetailsServiceFactory create(AuthModule module,
      Provider<AccessApi> accessProvider, Provider<PreferenceStore> configProvider) {
    return new AccessDetailsServiceFactory(module, accessProvider, configProvider);
  }

  public static AccessDetailsService provideInstance(AuthModule module,
      Provider<AccessApi> accessProvider, Provider<PreferenceStore> configProvider) {
    // Each provider is asked once per call, so whether repeated calls see the same AccessApi
    // depends on how that provider is scoped.
    return proxyProvideAccessDetailsService(module, accessProvider.get(), configProvider.get());
  }

  public static AccessDetailsService proxyProvideAccessDetailsService(AuthModule instance,
      AccessApi accessApi, PreferenceStore preferenceStore) {
    // A null from the module is not returned; it throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideAccessDetailsService(accessApi, preferenceStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
