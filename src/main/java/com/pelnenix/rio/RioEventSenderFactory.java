/*
 * A Dagger factory that assembles a RioEventSender from five dependencies: the logged-event DAO,
 * the batch uploader, the preferences, the work scheduler and the dispatcher provider. The
 * constructor and create only store the providers. Nothing is built until get() calls
 * provideRepository, so constructing the factory creates none of the dependencies.
 */
package com.pelnenix.rio;

import com.pelnenix.rio.data.LoggedEventDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RioEventSenderFactory implements Factory<RioEventSender> {
  private final Provider<LoggedEventDao> eventDaoProvider;
  private final Provider<EventBatchUploader> clientProvider;
  private final Provider<RioPreferences> configProvider;
  /**
   * Going by the types, metricsProvider supplies the DispatchWorkScheduler and loggerProvider
   * supplies the DispatcherProvider, as the constructor call in provideRepository shows.
   */
  private final Provider<DispatchWorkScheduler> metricsProvider;
  private final Provider<DispatcherProvider> loggerProvider;

  public RioEventSenderFactory(
      Provider<LoggedEventDao> eventDaoProvider,
      Provider<EventBatchUploader> clientProvider,
      Provider<RioPreferences> configProvider,
      Provider<DispatchWorkScheduler> metricsProvider,
      Provider<DispatcherProvider> loggerProvider
  ) {
    this.eventDaoProvider = eventDaoProvider;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
    this.metricsProvider = metricsProvider;
    this.loggerProvider = loggerProvider;
  }

  public static RioEventSenderFactory create(
      Provider<LoggedEventDao> eventDaoProvider,
      Provider<EventBatchUploader> clientProvider,
      Provider<RioPreferences> configProvider,
      Provider<DispatchWorkScheduler> metricsProvider,
      Provider<DispatcherProvider> loggerProvider
  ) {
    return new RioEventSenderFactory(eventDaoProvider, clientProvider, configProvider, metricsProvider, loggerProvider);
  }

  /**
   * Arguments reach RioEventSender in this order: DAO, uploader, preferences, scheduler,
   * dispatcher provider. Providers are resolved at call time, so uncached ones yield new objects.
   * The component caches the result, so this runs once per component.
   */
  public static RioEventSender provideRepository(
      Provider<LoggedEventDao> eventDaoProvider,
      Provider<EventBatchUploader> clientProvider,
      Provider<RioPreferences> configProvider,
      Provider<DispatchWorkScheduler> metricsProvider,
      Provider<DispatcherProvider> loggerProvider
  ) {
    // Java evaluates the five get() calls left to right, so the DAO is resolved first. A provider
    // that throws stops construction before any later provider runs, and no RioEventSender is
    // created.
    return new RioEventSender(
        eventDaoProvider.get(),
        clientProvider.get(),
        configProvider.get(),
        metricsProvider.get(),
        loggerProvider.get()
    );
  }

  /**
   * Same constructor order as provideRepository, for callers that already hold the instances.
   */
  public static RioEventSender createFromDependencies(
      LoggedEventDao eventDao,
      EventBatchUploader client,
      RioPreferences config,
      DispatchWorkScheduler metrics,
      DispatcherProvider logger
  ) {
    return new RioEventSender(eventDao, client, config, metrics, logger);
  }

  @Override
  public RioEventSender get() {
    // Passes the stored providers in the order the constructor received them, which is also the
    // order RioEventSender expects.
    return provideRepository(eventDaoProvider, clientProvider, configProvider, metricsProvider, loggerProvider);
  }
}
