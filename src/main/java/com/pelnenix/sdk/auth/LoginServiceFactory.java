/*
 * Supplies AuthStateNotifier instances for Dagger from a HooksManager provider and a UserService
 * provider. get() pulls one value from each provider and builds a new notifier on every call.
 * newLoginService builds one from values already at hand.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.auth.hook.HooksManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginServiceFactory implements Factory<AuthStateNotifier> {
  private final Provider<HooksManager> hooksManagerProvider;
  private final Provider<UserService> userServiceProvider;

  public LoginServiceFactory(Provider<HooksManager> hooksManagerProvider,Provider<UserService> userServiceProvider) {
    this.hooksManagerProvider = hooksManagerProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public AuthStateNotifier get() {
    return provideInstance(hooksManagerProvider, userServiceProvider);
  }

  public static LoginServiceFactory create(Provider<HooksManager> hooksManagerProvider,Provider<UserService> userServiceProvider) {
    return new LoginServiceFactory(hooksManagerProvider, userServiceProvider);
  }

  /**
   * Argument order matches the AuthStateNotifier constructor: HooksManager first, then
   * UserService.
   */
  public static AuthStateNotifier provideInstance(Provider<HooksManager> hooksManagerProvider,Provider<UserService> userServiceProvider) {
    return new AuthStateNotifier(hooksManagerProvider.get(), userServiceProvider.get());
  }

  /** Proxies {@link AuthStateNotifier#AuthStateNotifier} */
  public static AuthStateNotifier newLoginService(
      HooksManager hooksManager, UserService userService) {
    return new AuthStateNotifier(hooksManager, userService);
  }
}
