/*
 * Supplies RegistrationStateManager instances to Dagger from providers of the server registry, the
 * registration prefs and the ConfigManager. Providers are only stored when the factory is built;
 * each get() resolves all three and constructs a new manager, so two calls yield two separate
 * managers that still read the same SharedPreferences file through their prefs. newInstance builds
 * one from dependencies the caller already holds.
 */
package com.pelnenix.sdk.pushnotifications.registration.state;

import app.analytics.ConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.pelnenix.sdk.pushnotifications.registration.state.prefs.RegistrationPrefs;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistry;

public final class RegistrationStateManagerFactory implements Factory<RegistrationStateManager> {
  private final Provider<ServerConfigRegistry> serverRegistryProvider;

  private final Provider<RegistrationPrefs> prefsProvider;

  private final Provider<ConfigManager> configProvider;

  public RegistrationStateManagerFactory(Provider<ServerConfigRegistry> serverRegistryProvider, Provider<RegistrationPrefs> prefsProvider, Provider<ConfigManager> configProvider) {  
    this.serverRegistryProvider = serverRegistryProvider;
    this.prefsProvider = prefsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public RegistrationStateManager get() {  
    // Shares the static provideInstance path so both ways of building a manager stay identical.
    return provideInstance(serverRegistryProvider, prefsProvider, configProvider);
  }

  public static RegistrationStateManager provideInstance(Provider<ServerConfigRegistry> serverRegistryProvider, Provider<RegistrationPrefs> prefsProvider, Provider<ConfigManager> configProvider) {
    // Arguments follow the constructor's order of registry, prefs, then config; swapping the two
    // providers of different types would not compile, which guards this order.
    return new RegistrationStateManager(serverRegistryProvider.get(), prefsProvider.get(), configProvider.get());
  }

  public static RegistrationStateManagerFactory create(Provider<ServerConfigRegistry> serverRegistryProvider, Provider<RegistrationPrefs> prefsProvider, Provider<ConfigManager> configProvider) {
    // Same as invoking the constructor, exposed as a static method next to provideInstance and
    // newInstance.
    return new RegistrationStateManagerFactory(serverRegistryProvider, prefsProvider, configProvider);
  }

  /** Proxies {@link RegistrationStateManager#RegistrationStateManager(ServerConfigRegistry, RegistrationPrefs, ConfigManager)}.  */
  public static RegistrationStateManager newInstance(ServerConfigRegistry serverRegistry, RegistrationPrefs prefs, ConfigManager config) {
    return new RegistrationStateManager(serverRegistry, prefs, config);
  }
}
