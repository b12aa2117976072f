/*
 * Dagger factory that supplies a ServerConfigRegistry by calling getPushNotificationsHelper() on
 * its stored AppModule2 every time get() runs; nothing is cached here.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistry;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePushServiceFactory implements Factory<ServerConfigRegistry> {
  private final AppModule2 module;

  public ProvidePushServiceFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public ServerConfigRegistry get() {
    return provide(module);
  }

  public static ProvidePushServiceFactory create(AppModule2 module) {
    return new ProvidePushServiceFactory(module);
  }

  public static ServerConfigRegistry provide(AppModule2 module) {
    return provideNonNull(module);
  }

  /**
   * Throws NullPointerException with the quoted message when the module returns null, so a null
   * never reaches an injection site.
   */
  public static ServerConfigRegistry provideNonNull(AppModule2 module) {
    return Preconditions.checkNotNull(module.getPushNotificationsHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
