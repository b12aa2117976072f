/*
 * Dagger factory that supplies a MessageExtractor by calling getNotificationsRegistry() on its
 * stored AppModule2 every time get() runs; nothing is cached here.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.pushnotifications.messageextractor.MessageExtractor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePushNotificationsFactory implements Factory<MessageExtractor> {
  private final AppModule2 module;

  public ProvidePushNotificationsFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public MessageExtractor get() {
    return provide(module);
  }

  public static ProvidePushNotificationsFactory create(AppModule2 module) {
    return new ProvidePushNotificationsFactory(module);
  }

  public static MessageExtractor provide(AppModule2 module) {
    return provideNonNull(module);
  }

  /**
   * Throws NullPointerException with the quoted message when the module returns null, so a null
   * never reaches an injection site.
   */
  public static MessageExtractor provideNonNull(AppModule2 module) {
    return Preconditions.checkNotNull(module.getNotificationsRegistry(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
