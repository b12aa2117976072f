/*
 * Provides UserInfoService by forwarding get() through provideInstance and
 * proxyProvideSessionManager to AppModule2.getSessionManager(), which returns the sessionManager
 * constructor argument.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.auth.UserInfoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionManagerFactory implements Factory<UserInfoService> {
  private final AppModule2 module;

  public SessionManagerFactory(AppModule2 module) {
    this.module = module;
  }

  public static SessionManagerFactory create(AppModule2 module) {
    return new SessionManagerFactory(module);
  }

  /**
   * Proxies {@link AppModule2#getSessionManager()}
   */
  public static UserInfoService provideInstance(AppModule2 module) {
    return proxyProvideSessionManager(module);
  }

  /**
   * Proxies {@link AppModule2#getSessionManager()}
   */
  public static UserInfoService proxyProvideSessionManager(AppModule2 instance) {
    // checkNotNull passes a non-null service through and otherwise throws NullPointerException
    // with this message, so a null never reaches an injection site.
    return Preconditions.checkNotNull(instance.getSessionManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserInfoService get() {
    return provideInstance(module);
  }
}
