/*
 * A Dagger factory that builds a DeviceInfoProvider from a Context and a RioPreferences. get()
 * defers to the static provideProcessor, which resolves both providers at call time.
 * createFromDependencies takes ready instances instead.
 */
package com.pelnenix.rio;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoProviderFactory implements Factory<DeviceInfoProvider> {
  /**
   * Neither provider is resolved in the constructor; both are read only when an instance is built,
   * context first and then preferences.
   */
  private final Provider<Context> contextProvider;
  private final Provider<RioPreferences> configProvider;

  public DeviceInfoProviderFactory(Provider<Context> contextProvider, Provider<RioPreferences> configProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static DeviceInfoProviderFactory create(Provider<Context> contextProvider, Provider<RioPreferences> configProvider) {
    return new DeviceInfoProviderFactory(contextProvider, configProvider);
  }

  /**
   * Each call builds a new DeviceInfoProvider with its own RioPreferences. Within the component it
   * runs once, because only the cached tracker asks for it.
   */
  public static DeviceInfoProvider provideProcessor(Provider<Context> contextProvider, Provider<RioPreferences> configProvider) {
    return new DeviceInfoProvider(contextProvider.get(), configProvider.get());
  }

  /**
   * Builds directly from the given instances without consulting any Provider, so the caller
   * decides whether the preferences are shared.
   */
  public static DeviceInfoProvider createFromDependencies(
      Context context,
      RioPreferences config
  ) {
    return new DeviceInfoProvider(context, config);
  }

  @Override
  public DeviceInfoProvider get() {
    return provideProcessor(contextProvider, configProvider);
  }
}
