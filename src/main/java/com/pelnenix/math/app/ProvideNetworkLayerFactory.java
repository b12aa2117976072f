/*
 * Dagger factory that supplies a NetworkLayer by calling getNetworkLayer() on its stored
 * AppModule2 every time get() runs; nothing is cached here.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.network.apiclient.NetworkLayer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideNetworkLayerFactory implements Factory<NetworkLayer> {
  private final AppModule2 module;

  public ProvideNetworkLayerFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public NetworkLayer get() {
    return provide(module);
  }

  public static ProvideNetworkLayerFactory create(AppModule2 module) {
    return new ProvideNetworkLayerFactory(module);
  }

  public static NetworkLayer provide(AppModule2 module) {
    return provideNonNull(module);
  }

  /**
   * Throws NullPointerException with the quoted message when the module returns null, so a null
   * never reaches an injection site.
   */
  public static NetworkLayer provideNonNull(AppModule2 module) {
    return Preconditions.checkNotNull(module.getNetworkLayer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
