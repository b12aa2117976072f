/*
 * Produces the BFFAdapter from the held AppModule2; get(), provideInstance and the static proxy
 * form one chain ending in getBffAdapter().
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.network.bff.BFFAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BffAdapterProvider implements Factory<BFFAdapter> {
  private final AppModule2 component;

  public BffAdapterProvider(AppModule2 component) {
    this.component = component;
  }

  @Override
  public BFFAdapter get() {
    return provideInstance(component);
  }

  public static BffAdapterProvider create(AppModule2 component) {
    return new BffAdapterProvider(component);
  }

  public static BFFAdapter provideInstance(AppModule2 instance) {
    return proxyProvideBffAdapter(instance);
  }

  public static BFFAdapter proxyProvideBffAdapter(AppModule2 instance) {
    // A null from the module is rejected with this message, so injected BFFAdapter references are
    // non-null.
    return Preconditions.checkNotNull(instance.getBffAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
