package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.auth.hook.HooksManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces an AuthStateNotifier, creating a new instance on each get().
 */
public final class LoginServiceFactory implements Factory<AuthStateNotifier> {
  private final Provider<HooksManager> sessionStoreProvider;
  private final Provider<UserService> userServiceProvider;

  public LoginServiceFactory(Provider<HooksManager> sessionStoreProvider,Provider<UserService> userServiceProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public AuthStateNotifier get() {
    return provideInstance(sessionStoreProvider, userServiceProvider);
  }

  public static LoginServiceFactory create(Provider<HooksManager> sessionStoreProvider,Provider<UserService> userServiceProvider) {
    return new LoginServiceFactory(sessionStoreProvider, userServiceProvider);
  }

  /**
   * Argument order must match the AuthStateNotifier constructor: HooksManager first, then
   * UserService. Both providers are resolved on each call.
   */
  public static AuthStateNotifier provideInstance(Provider<HooksManager> sessionStoreProvider,Provider<UserService> userServiceProvider) {
    return new AuthStateNotifier(sessionStoreProvider.get(), userServiceProvider.get());
  }

  /** Proxies {@link AuthStateNotifier#AuthStateNotifier} */
  public static AuthStateNotifier newLoginService(
      HooksManager sessionStore, UserService userService) {
    return new AuthStateNotifier(sessionStore, userService);
  }
}
