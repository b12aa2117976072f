/*
 * Supplies AuthServices to the dependency graph: each get() forwards the stored AppModule2 through
 * provideInstance to the static proxy, and nothing is cached.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.auth.api.AuthServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthServicesProvider implements Factory<AuthServices> {
  /**
   * Set once in the constructor; get() reads it on every call.
   */
  private final AppModule2 component;

  public AuthServicesProvider(AppModule2 component) {
    this.component = component;
  }

  @Override
  public AuthServices get() {
    return provideInstance(component);
  }

  public static AuthServicesProvider create(AppModule2 component) {
    return new AuthServicesProvider(component);
  }

  public static AuthServices provideInstance(AppModule2 instance) {
    return proxyProvideAuthServices(instance);
  }

  public static AuthServices proxyProvideAuthServices(AppModule2 instance) {
    // Fails fast with this message when getAuthServices() returns null.
    return Preconditions.checkNotNull(instance.getAuthServices(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
