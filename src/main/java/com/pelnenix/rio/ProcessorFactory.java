package com.pelnenix.rio;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcessorFactory implements Factory<DeviceInfoProvider> {
  private final Provider<Context> contextProvider;
  private final Provider<RioPreferences> configProvider;

  public ProcessorFactory(Provider<Context> contextProvider, Provider<RioPreferences> configProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static ProcessorFactory create(Provider<Context> contextProvider, Provider<RioPreferences> configProvider) {
    return new ProcessorFactory(contextProvider, configProvider);
  }

  /**
   * Each call builds a new DeviceInfoProvider with its own RioPreferences. Within the component it
   * runs once, because only the cached tracker asks for it.
   */
  public static DeviceInfoProvider provideProcessor(Provider<Context> contextProvider, Provider<RioPreferences> configProvider) {
    return new DeviceInfoProvider(contextProvider.get(), configProvider.get());
  }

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
