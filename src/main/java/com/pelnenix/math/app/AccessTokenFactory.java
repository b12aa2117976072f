/*
 * Supplies the Identifiable token that AppModule2 binds under the oauth_access_token name, by
 * forwarding get() through provideInstance and proxyProvideAccessToken to the module's public
 * getter.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.auth.Identifiable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccessTokenFactory implements Factory<Identifiable> {
  private final AppModule2 module;

  public AccessTokenFactory(AppModule2 module) {
    this.module = module;
  }

  public static AccessTokenFactory create(AppModule2 module) {
    return new AccessTokenFactory(module);
  }

  /**
   * Proxies {@link AppModule2#getOauthAccessToken()}
   */
  public static Identifiable provideInstance(AppModule2 module) {
    return proxyProvideAccessToken(module);
  }

  /**
   * Proxies {@link AppModule2#getOauthAccessToken()}
   */
  public static Identifiable proxyProvideAccessToken(AppModule2 instance) {
    // Fails with NullPointerException if AppModule2 was built with a null oauthToken, since the
    // module itself never checks that argument.
    return Preconditions.checkNotNull(instance.getOauthAccessToken(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Identifiable get() {
    return provideInstance(module);
  }
}
