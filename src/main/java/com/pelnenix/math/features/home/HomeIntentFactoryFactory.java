/*
 * Supplies HomeIntentFactory instances to a Dagger graph. get() resolves all four providers on
 * every call and builds a new HomeIntentFactory through provideInstance, so this factory caches
 * nothing. create wraps the providers, and newInstance builds directly from values that are
 * already resolved.
 */
package com.pelnenix.math.features.home;

import android.content.Context;

import com.pelnenix.config.ConfigData;
import com.pelnenix.sdk.auth.UserService;

import javax.inject.Provider;

import app.analytics.ConfigManager;
import dagger.internal.Factory;

public final class HomeIntentFactoryFactory implements Factory<HomeIntentFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigData> configDataProvider;

  private final Provider<ConfigManager> appConfigProvider;

  private final Provider<UserService> userServiceProvider;

  public HomeIntentFactoryFactory(
      Provider<Context> contextProvider,
      Provider<ConfigData> configDataProvider,
      Provider<ConfigManager> appConfigProvider,
      Provider<UserService> userServiceProvider) {
    this.contextProvider = contextProvider;
    this.configDataProvider = configDataProvider;
    this.appConfigProvider = appConfigProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public HomeIntentFactory get() {
    // Each call produces a separate HomeIntentFactory, because nothing is stored between calls.
    return provideInstance(
        contextProvider, configDataProvider, appConfigProvider, userServiceProvider);
  }

  public static HomeIntentFactoryFactory create(
      Provider<Context> contextProvider,
      Provider<ConfigData> configDataProvider,
      Provider<ConfigManager> appConfigProvider,
      Provider<UserService> userServiceProvider) {
    return new HomeIntentFactoryFactory(
        contextProvider, configDataProvider, appConfigProvider, userServiceProvider);
  }

  public static HomeIntentFactory provideInstance(
      Provider<Context> contextProvider,
      Provider<ConfigData> configDataProvider,
      Provider<ConfigManager> appConfigProvider,
      Provider<UserService> userServiceProvider) {
    // The arguments are passed in the order of HomeIntentFactory's constructor. The context and
    // config each come from a fresh get() call.
    return new HomeIntentFactory(
        contextProvider.get(),
        configDataProvider.get(),
        appConfigProvider.get(),
        userServiceProvider.get());
  }

  public static HomeIntentFactory newInstance(
      Context context,
      ConfigData configData,
      ConfigManager appConfig,
      UserService userService) {
    return new HomeIntentFactory(context, configData, appConfig, userService);
  }
}
