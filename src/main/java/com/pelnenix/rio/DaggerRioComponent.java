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
  private ConfigFactory configProvider;
  private ClientFactory clientProvider;
  private Provider<DispatcherProvider> loggerProvider;
  private Provider<RioEventSender> repositoryProvider;
  private ProcessorFactory processorProvider;
  private Provider<RioEventTracker> managerProvider;

  /**
   * Order matters because each factory captures providers assigned above it. A provider must exist
   * before any factory that takes it is created, or that factory captures null.
   */
  private void initialize(Builder builder) {
    this.contextFactory = AppContextFactory.create(builder.appModule);
    // DoubleCheck makes the database a lazily built, once-per-component instance, so every DAO
    // obtained through eventDaoProvider sits on the same database.
    this.databaseProvider = DoubleCheck.provider(
        DatabaseFactory.create(builder.databaseModule, contextFactory)
    );
    this.eventDaoProvider = EventDaoFactory.create(builder.databaseModule, databaseProvider);
    
    this.configProvider = ConfigFactory.create(contextFactory);
    this.clientProvider = ClientFactory.create(configProvider);
    
    // Only the database, dispatcher provider, sender and tracker are cached. Preferences,
    // uploader, DAO, scheduler and device info are rebuilt on each get(), so sender, tracker and
    // device info each hold separate RioPreferences instances.
    this.loggerProvider = DoubleCheck.provider(LoggerFactory.create(builder.appModule));
    
    this.repositoryProvider = DoubleCheck.provider(
        RepositoryFactory.create(eventDaoProvider, clientProvider, configProvider, MetricsFactory.create(), loggerProvider)
    );
    
    this.processorProvider = ProcessorFactory.create(contextFactory, configProvider);
    this.managerProvider = DoubleCheck.provider(
        ManagerFactory.create(repositoryProvider, processorProvider, configProvider)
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
    return repositoryProvider.get();
  }

  @Override
  public RioEventTracker getRioEventTracker() {
    return managerProvider.get();
  }

  public static final class Builder {
    private ApplicationContextModule appModule;
    private DatabaseModule databaseModule;

    private Builder() {
    }

    public RioComponent build() {
      // The app module has no default and must be set; the database module falls back to a new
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
