/*
 * Resolves the DefaultNotifier binding by forwarding get() through provideInstance and
 * proxyProvideNotificationHandler to AppModule2.getNotificationHandler(), which returns the
 * notificationHandler passed to the module's constructor.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.pushnotifications.notifications.notifier.DefaultNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationHandlerFactory implements Factory<DefaultNotifier> {
  private final AppModule2 module;

  public NotificationHandlerFactory(AppModule2 module) {
    this.module = module;
  }

  public static NotificationHandlerFactory create(AppModule2 module) {
    return new NotificationHandlerFactory(module);
  }

  /**
   * Proxies {@link AppModule2#getNotificationHandler()}
   */
  public static DefaultNotifier provideInstance(AppModule2 module) {
    return proxyProvideNotificationHandler(module);
  }

  /**
   * Proxies {@link AppModule2#getNotificationHandler()}
   */
  public static DefaultNotifier proxyProvideNotificationHandler(AppModule2 instance) {
    // Null is rejected at request time with a NullPointerException. The module accepts null
    // silently at construction, so the error appears only when this binding is asked for.
    return Preconditions.checkNotNull(instance.getNotificationHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DefaultNotifier get() {
    return provideInstance(module);
  }
}
