/*
 * Builds MySolutionsApi for Dagger from a BFFAdapter taken from the injected provider. get() asks
 * the provider on each call, so instance sharing follows that provider's scope. create wraps a
 * provider in a new factory, and newInstance constructs directly from an adapter already in hand.
 */
package com.pelnenix.math.features.mysolutions;

import com.pelnenix.sdk.network.bff.BFFAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MySolutionsApiFactory implements Factory<MySolutionsApi> {
  private final Provider<BFFAdapter> bffAdapterProvider;

  public MySolutionsApiFactory(Provider<BFFAdapter> bffAdapterProvider) {
    this.bffAdapterProvider = bffAdapterProvider;
  }

  @Override
  public MySolutionsApi get() {
    return createInstance(bffAdapterProvider);
  }

  public static MySolutionsApiFactory create(Provider<BFFAdapter> bffAdapterProvider) {
    return new MySolutionsApiFactory(bffAdapterProvider);
  }

  public static MySolutionsApi createInstance(Provider<BFFAdapter> bffAdapterProvider) {
    return new MySolutionsApi(bffAdapterProvider.get());
  }

  /** Proxies {@link MySolutionsApi#MySolutionsApi(BFFAdapter)}. */
  public static MySolutionsApi newInstance(BFFAdapter bffAdapter) {
    return new MySolutionsApi(bffAdapter);
  }
}
