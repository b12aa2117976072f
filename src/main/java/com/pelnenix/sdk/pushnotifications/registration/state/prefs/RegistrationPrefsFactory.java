/*
 * Supplies RegistrationPrefs instances to Dagger from providers of ConfigManager and an Android
 * Context. Each get() resolves both providers and constructs a new accessor, and newInstance takes
 * the dependencies directly.
 */
package com.pelnenix.sdk.pushnotifications.registration.state.prefs;

import android.content.Context;

import app.analytics.ConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationPrefsFactory implements Factory<RegistrationPrefs> {
  private final Provider<ConfigManager> configProvider;

  private final Provider<Context> contextProvider;

  public RegistrationPrefsFactory(Provider<ConfigManager> configProvider, Provider<Context> contextProvider) {  
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RegistrationPrefs get() {  
    // Shares the static provideInstance path with direct callers.
    return provideInstance(configProvider, contextProvider);
  }

  public static RegistrationPrefs provideInstance(Provider<ConfigManager> configProvider, Provider<Context> contextProvider) {
    // The config comes first and the Context second, matching the constructor.
    return new RegistrationPrefs(configProvider.get(), contextProvider.get());
  }

  public static RegistrationPrefsFactory create(Provider<ConfigManager> configProvider, Provider<Context> contextProvider) {
    return new RegistrationPrefsFactory(configProvider, contextProvider);
  }

  /** Proxies {@link RegistrationPrefs#RegistrationPrefs(ConfigManager, Context)}.  */
  public static RegistrationPrefs newInstance(ConfigManager config, Context context) {
    return new RegistrationPrefs(config, context);
  }
}
