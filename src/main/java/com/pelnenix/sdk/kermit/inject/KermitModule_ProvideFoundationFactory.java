/*
 * Wraps the stored Foundation config as a Factory. Each get() calls KermitModule.provideFoundation
 * again, which returns the same field, so repeated calls yield the same object.
 */
package com.pelnenix.sdk.kermit.inject;

import com.pelnenix.config.Foundation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KermitModule_ProvideFoundationFactory implements Factory<Foundation> {
  private final KermitModule module;

  public KermitModule_ProvideFoundationFactory(KermitModule module) {
    this.module = module;
  }

  @Override public Foundation get() {
    return provideInstance(module);
  }

  public static Foundation provideInstance(KermitModule module) {
    return proxyProvideFoundation(module);
  }

  public static KermitModule_ProvideFoundationFactory create(KermitModule module) {
    return new KermitModule_ProvideFoundationFactory(module);
  }

  public static Foundation proxyProvideFoundation(KermitModule instance) {
    // A null Foundation is turned into a NullPointerException with this message rather than
    // returned.
    return Preconditions.checkNotNull(instance.provideFoundation(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
