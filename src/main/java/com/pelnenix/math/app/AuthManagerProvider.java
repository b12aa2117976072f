/*
 * Supplies the SessionStore by asking the held AppModule2 for its auth state on every get(), with
 * no caching.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.auth.SessionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthManagerProvider implements Factory<SessionStore> {
  private final AppModule2 component;

  public AuthManagerProvider(AppModule2 component) {
    this.component = component;
  }

  @Override
  public SessionStore get() {
    return provideInstance(component);
  }

  public static AuthManagerProvider create(AppModule2 component) {
    return new AuthManagerProvider(component);
  }

  public static SessionStore provideInstance(AppModule2 instance) {
    return proxyProvideAuthManager(instance);
  }

  public static SessionStore proxyProvideAuthManager(AppModule2 instance) {
    // A null result from getAuthState() throws here with this message instead of being injected.
    return Preconditions.checkNotNull(instance.getAuthState(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
