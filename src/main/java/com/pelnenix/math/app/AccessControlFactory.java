/*
 * Supplies AccessApi to the dependency graph: get() runs provideInstance, then
 * proxyProvideAccessController, which asks the AppModule2 instance for its access controller. The
 * factory keeps only the module reference, so every call goes back to the module.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.access.AccessApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccessControlFactory implements Factory<AccessApi> {
  private final AppModule2 module;

  public AccessControlFactory(AppModule2 module) {
    this.module = module;
  }

  public static AccessControlFactory create(AppModule2 module) {
    return new AccessControlFactory(module);
  }

  /**
   * Proxies {@link AppModule2#getAccessController()}
   */
  public static AccessApi provideInstance(AppModule2 module) {
    return proxyProvideAccessController(module);
  }

  /**
   * Proxies {@link AppModule2#getAccessController()}
   */
  public static AccessApi proxyProvideAccessController(AppModule2 instance) {
    // A null from the module surfaces here as a NullPointerException with this message, at the
    // moment the binding is requested.
    return Preconditions.checkNotNull(instance.getAccessController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccessApi get() {
    return provideInstance(module);
  }
}
