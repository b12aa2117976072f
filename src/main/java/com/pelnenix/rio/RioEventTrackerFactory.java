/*
 * A Dagger factory that builds a RioEventTracker from the event sender, a DeviceInfoProvider and
 * RioPreferences. get() hands its three stored providers to provideManager, which resolves them in
 * that order. createFromDependencies builds the tracker from instances the caller already holds.
 */
package com.pelnenix.rio;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RioEventTrackerFactory implements Factory<RioEventTracker> {
  /**
   * repositoryProvider yields the RioEventSender and processorProvider yields the
   * DeviceInfoProvider; the tracker's constructor takes them in that order, followed by the
   * preferences.
   */
  private final Provider<RioEventSender> repositoryProvider;
  private final Provider<DeviceInfoProvider> processorProvider;
  private final Provider<RioPreferences> configProvider;

  public RioEventTrackerFactory(
      Provider<RioEventSender> repositoryProvider,
      Provider<DeviceInfoProvider> processorProvider,
      Provider<RioPreferences> configProvider
  ) {
    this.repositoryProvider = repositoryProvider;
    this.processorProvider = processorProvider;
    this.configProvider = configProvider;
  }

  public static RioEventTrackerFactory create(
      Provider<RioEventSender> repositoryProvider,
      Provider<DeviceInfoProvider> processorProvider,
      Provider<RioPreferences> configProvider
  ) {
    return new RioEventTrackerFactory(repositoryProvider, processorProvider, configProvider);
  }

  /**
   * The sender comes through its cached provider, so the tracker holds the same sender that
   * getRioEventSender() returns. Device info and preferences are built fresh for this call.
   */
  public static RioEventTracker provideManager(
      Provider<RioEventSender> repositoryProvider,
      Provider<DeviceInfoProvider> processorProvider,
      Provider<RioPreferences> configProvider
  ) {
    return new RioEventTracker(
        repositoryProvider.get(),
        processorProvider.get(),
        configProvider.get()
    );
  }

  public static RioEventTracker createFromDependencies(
      RioEventSender repository,
      DeviceInfoProvider processor,
      RioPreferences config
  ) {
    // No provider is consulted here, so the caller chooses whether the tracker shares its sender
    // and preferences with anything else.
    return new RioEventTracker(repository, processor, config);
  }

  @Override
  public RioEventTracker get() {
    return provideManager(repositoryProvider, processorProvider, configProvider);
  }
}
