/*
 * Provides the application context by asking the module on each get(). The injector caches the
 * first result and uses it to build the ConfigManager and the FacebookAuthManager.
 */
package com.pelnenix.sdk.kermit.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KermitModule_ProvideContextFactory implements Factory<Context> {
  private final KermitModule module;

  public KermitModule_ProvideContextFactory(KermitModule module) {
    this.module = module;
  }

  @Override public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(KermitModule module) {
    return proxyProvideContext(module);
  }

  public static KermitModule_ProvideContextFactory create(KermitModule module) {
    return new KermitModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(KermitModule instance) {
    // The context comes from getApplicationContext() in the module. A null result becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
