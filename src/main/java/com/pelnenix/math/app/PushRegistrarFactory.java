/*
 * Supplies AdobeNeolaneService from AppModule2.getPushRegistrar(). The factory keeps only the
 * module reference, so each get() reads the module's pushRegistrar field again.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.pushnotifications.AdobeNeolaneService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushRegistrarFactory implements Factory<AdobeNeolaneService> {
  private final AppModule2 module;

  public PushRegistrarFactory(AppModule2 module) {
    this.module = module;
  }

  public static PushRegistrarFactory create(AppModule2 module) {
    return new PushRegistrarFactory(module);
  }

  /**
   * Proxies {@link AppModule2#getPushRegistrar()}
   */
  public static AdobeNeolaneService provideInstance(AppModule2 module) {
    return proxyProvidePushRegistrar(module);
  }

  /**
   * Proxies {@link AppModule2#getPushRegistrar()}
   */
  public static AdobeNeolaneService proxyProvidePushRegistrar(AppModule2 instance) {
    // When the module was built with a null pushRegistrar, this throws NullPointerException with
    // the message instead of returning null.
    return Preconditions.checkNotNull(instance.getPushRegistrar(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AdobeNeolaneService get() {
    return provideInstance(module);
  }
}
