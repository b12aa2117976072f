/*
 * Singleton factory whose get, providePlugin and createPlugin each construct a new
 * NotificationsPlugin; the plugin needs no injected values, so nothing else is set.
 */
package com.pelnenix.sdk.kermit.cordova;

import dagger.internal.Factory;

public final class NotificationsPlugin_Factory implements Factory<NotificationsPlugin> {
  private static final NotificationsPlugin_Factory INSTANCE = new NotificationsPlugin_Factory();

  public static NotificationsPlugin_Factory getInstance() {
    return INSTANCE;
  }

  @Override
  public NotificationsPlugin get() {
    return providePlugin();
  }

  public static NotificationsPlugin createPlugin() {
    return new NotificationsPlugin();
  }

  public static NotificationsPlugin providePlugin() {
    return new NotificationsPlugin();
  }
}
