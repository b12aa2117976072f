/*
 * Gives the stored Application as an unscoped Factory. The injector keeps this class as its field
 * type and passes it to AppLifeCycleFactory rather than caching it.
 */
package com.pelnenix.sdk.kermit.inject;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KermitModule_ProvideApplicationFactory implements Factory<Application> {
  private final KermitModule module;

  public KermitModule_ProvideApplicationFactory(KermitModule module) {
    this.module = module;
  }

  /**
   * Every call reaches the module again. The result is stable only because the module returns the
   * same field each time.
   */
  @Override public Application get() {
    return provideInstance(module);
  }

  public static Application provideInstance(KermitModule module) {
    return proxyProvideApplication(module);
  }

  public static KermitModule_ProvideApplicationFactory create(KermitModule module) {
    return new KermitModule_ProvideApplicationFactory(module);
  }

  public static Application proxyProvideApplication(KermitModule instance) {
    // Fails with a NullPointerException and this message if the module holds no Application.
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
