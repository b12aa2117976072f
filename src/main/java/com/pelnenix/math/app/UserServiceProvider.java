/*
 * Supplies UserService: on each get(), the held AppModule2 goes to provideInstance and on to
 * provideUserService, which reads getUserService().
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.auth.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserServiceProvider implements Factory<UserService> {
  private final AppModule2 component;

  public UserServiceProvider(AppModule2 component) {
    this.component = component;
  }

  @Override
  public UserService get() {
    return provideInstance(component);
  }

  public static UserServiceProvider create(AppModule2 component) {
    return new UserServiceProvider(component);
  }

  public static UserService provideInstance(AppModule2 instance) {
    return provideUserService(instance);
  }

  public static UserService provideUserService(AppModule2 instance) {
    // Throws with this message when the module returns null, so no null UserService is injected.
    return Preconditions.checkNotNull(instance.getUserService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
