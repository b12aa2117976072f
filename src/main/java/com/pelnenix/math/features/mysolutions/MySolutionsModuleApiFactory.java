/*
 * Obtains MySolutionsApi by calling MySolutionsModule's provideMySolutionsApi with a BFFAdapter
 * from the injected provider, so the module decides how the api is built. The factory holds the
 * module instance for its whole lifetime and reuses it on every get().
 */
package com.pelnenix.math.features.mysolutions;

import com.pelnenix.sdk.network.bff.BFFAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MySolutionsModuleApiFactory implements Factory<MySolutionsApi> {
  private final MySolutionsModule module;
  private final Provider<BFFAdapter> bffAdapterProvider;

  public MySolutionsModuleApiFactory(MySolutionsModule module, Provider<BFFAdapter> bffAdapterProvider) {
    this.module = module;
    this.bffAdapterProvider = bffAdapterProvider;
  }

  @Override
  public MySolutionsApi get() {
    return provideInstance(module, bffAdapterProvider);
  }

  public static MySolutionsModuleApiFactory create(
         MySolutionsModule module, Provider<BFFAdapter> bffAdapterProvider) {
    return new MySolutionsModuleApiFactory(module, bffAdapterProvider);
  }

  public static MySolutionsApi provideInstance(
         MySolutionsModule module, Provider<BFFAdapter> bffAdapterProvider) {
    return provideApi(module, bffAdapterProvider.get());
  }

  /** Proxies {@link MySolutionsModule#provideMySolutionsApi(BFFAdapter)}. */
  public static MySolutionsApi provideApi(MySolutionsModule module, BFFAdapter bffAdapter) {
    // A null from the module method is rejected here with a NullPointerException instead of being
    // passed on to whatever depends on MySolutionsApi.
    return Preconditions.checkNotNull(
        module.provideMySolutionsApi(bffAdapter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
