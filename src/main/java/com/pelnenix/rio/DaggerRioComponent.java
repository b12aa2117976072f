/*
 * Builds the provider graph behind RioEventSender and RioEventTracker and serves both from it.
 * Builder.build requires an ApplicationContextModule and substitutes a default DatabaseModule. The
 * constructor's initialize then creates each factory once, feeding every one the providers made
 * before it. The database, dispatcher provider, sender and tracker providers are wrapped in
 * DoubleCheck, so each yields one shared instance per component. The Context, DAO, preferences,
 * uploader and device-info factories are used unwrapped and are not cached here.
 */
package com.pelnenix.rio;

import com.pelnenix.rio.data.LoggedEventsDatabase;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component wiring the Rio event dependency graph.
 */
public final class DaggerRioComponent implements RioComponent {
  private AppContextFactory contextFactory;
  private Provider<LoggedEventsDatabase> databaseProvider;
  private EventDaoFactory eventDaoProvider;
  private RioPreferencesFactory preferencesProvider;
  private EventBatchUploaderFactory uploaderProvider;
  private Provider<DispatcherProvider> dispatcherProviderProvider;
  private Provider<RioEventSender> senderProvider;
  private DeviceInfoProviderFactory deviceInfoProvider;
  private Provider<RioEventTracker> trackerProvider;

  /**
   * Order matters because each factory takes providers assigned above it. For example, the DAO
   * factory needs databaseProvider, and the sender needs the DAO, uploader, preferences and
   * dispatcher providers.
   */
  private void initialize(Builder builder) {
    this.contextFactory = AppContextFactory.create(builder.appModule);
    // DoubleCheck memoizes, so every DAO obtained through eventDaoProvider comes from one database
    // instance.
    this.databaseProvider = DoubleCheck.provider(
        DatabaseFactory.create(builder.databaseModule, contextFactory)
    );
    this.eventDaoProvider = EventDaoFactory.create(builder.databaseModule, databaseProvider);
    
    this.preferencesProvider = RioPreferencesFactory.create(contextFactory);
    this.uploaderProvider = EventBatchUploaderFactory.create(preferencesProvider);
    
    this.dispatcherProviderProvider = DoubleCheck.provider(DispatcherProviderFactory.create(builder.appModule));
    
    this.senderProvider = DoubleCheck.provider(
        RioEventSenderFactory.create(eventDaoProvider, uploaderProvider, preferencesProvider, DispatchWorkSchedulerFactory.create(), dispatcherProviderProvider)
    );
    
    this.deviceInfoProvider = DeviceInfoProviderFactory.create(contextFactory, preferencesProvider);
    this.trackerProvider = DoubleCheck.provider(
        RioEventTrackerFactory.create(senderProvider, deviceInfoProvider, preferencesProvider)
    );
  }

  public static Builder builder() {
    return new Builder();
  }

  private DaggerRioComponent(Builder builder) {
    initialize(builder);
  }

  @Override
  public RioEventSender getRioEventSender() {
    return senderProvider.get();
  }

  @Override
  public RioEventTracker getRioEventTracker() {
    return trackerProvider.get();
  }

  public static final class Builder {
    private ApplicationContextModule appModule;
    private DatabaseModule databaseModule;

    private Builder() {
    }

    public RioComponent build() {
      // Only the application module is mandatory, since its Context feeds the database,
      // preferences and device info. A missing database module is replaced below by a new
      // DatabaseModule.
      if (appModule == null) {
        throw new IllegalStateException(ApplicationContextModule.class.getCanonicalName() + " must be set");
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      return new DaggerRioComponent(this);
    }

    public Builder setAppModule(ApplicationContextModule module) {
      this.appModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setDatabaseModule(DatabaseModule module) {
      this.databaseModule = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
