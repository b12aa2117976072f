/*
 * Adapts the module's stored AuthServices to a Factory. The injector caches it and sets it on
 * AuthenticationPlugin, and every get() here still calls the module.
 */
package com.pelnenix.sdk.kermit.inject;

import com.pelnenix.sdk.auth.api.AuthServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KermitModule_ProvideAuthServicesFactory implements Factory<AuthServices> {
  private final KermitModule module;

  public KermitModule_ProvideAuthServicesFactory(KermitModule module) {
    this.module = module;
  }

  @Override public AuthServices get() {
    return provideInstance(module);
  }

  public static AuthServices provideInstance(KermitModule module) {
    return proxyProvideAuthServices(module);
  }

  public static KermitModule_ProvideAuthServicesFactory create(KermitModule module) {
    return new KermitModule_ProvideAuthServicesFactory(module);
  }

  public static AuthServices proxyProvideAuthServices(KermitModule instance) {
    // A null AuthServices stops here with a NullPointerException carrying the message, before any
    // plugin receives it.
    return Preconditions.checkNotNull(instance.provideAuthServices(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
