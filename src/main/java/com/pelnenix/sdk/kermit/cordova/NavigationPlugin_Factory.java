/*
 * Singleton factory whose get, providePlugin and createPlugin each return a new NavigationPlugin;
 * there are no dependencies to supply.
 */
package com.pelnenix.sdk.kermit.cordova;

import dagger.internal.Factory;

public final class NavigationPlugin_Factory implements Factory<NavigationPlugin> {
  private static final NavigationPlugin_Factory INSTANCE = new NavigationPlugin_Factory();

  public static NavigationPlugin_Factory getInstance() {
    return INSTANCE;
  }

  @Override
  public NavigationPlugin get() {
    return providePlugin();
  }

  public static NavigationPlugin createPlugin() {
    return new NavigationPlugin();
  }

  public static NavigationPlugin providePlugin() {
    return new NavigationPlugin();
  }
}
