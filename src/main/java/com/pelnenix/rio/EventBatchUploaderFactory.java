/*
 * A Dagger factory that builds an EventBatchUploader around one RioPreferences, which either comes
 * from a provider in get() or is passed directly to createFromConfig.
 */
package com.pelnenix.rio;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for {@link EventBatchUploader}.
 */
public final class EventBatchUploaderFactory implements Factory<EventBatchUploader> {
  /**
   * This provider is resolved in provideClient, not in the constructor, so creating the factory
   * builds no preferences.
   */
  private final Provider<RioPreferences> configProvider;

  public EventBatchUploaderFactory(Provider<RioPreferences> configProvider) {
    this.configProvider = configProvider;
  }

  public static EventBatchUploaderFactory create(Provider<RioPreferences> configProvider) {
    return new EventBatchUploaderFactory(configProvider);
  }

  /**
   * Every call creates a new EventBatchUploader, and it also pulls a new RioPreferences because
   * the config provider is not cached in the component.
   */
  public static EventBatchUploader provideClient(Provider<RioPreferences> configProvider) {
    return new EventBatchUploader(configProvider.get());
  }

  /**
   * Takes an existing preferences instance, so several uploaders can be given the same
   * RioPreferences.
   */
  public static EventBatchUploader createFromConfig(RioPreferences config) {
    return new EventBatchUploader(config);
  }

  @Override
  public EventBatchUploader get() {
    return provideClient(configProvider);
  }
}
