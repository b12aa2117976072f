/*
 * Obtains a LoggedEventDao from DatabaseModule for the current database. Each get pulls the
 * database from the provider and passes it to the module's provideEventDao, rejecting a null
 * result with NullPointerException. No DAO is cached here.
 */
package com.pelnenix.rio;

import com.pelnenix.rio.data.LoggedEventDao;
import com.pelnenix.rio.data.LoggedEventsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventDaoFactory implements Factory<LoggedEventDao> {
  private final DatabaseModule databaseModule;
  private final Provider<LoggedEventsDatabase> databaseProvider;

  public EventDaoFactory(DatabaseModule databaseModule, Provider<LoggedEventsDatabase> databaseProvider) {
    this.databaseModule = databaseModule;
    this.databaseProvider = databaseProvider;
  }

  public static EventDaoFactory create(DatabaseModule databaseModule, Provider<LoggedEventsDatabase> databaseProvider) {
    return new EventDaoFactory(databaseModule, databaseProvider);
  }

  public static LoggedEventDao provideEventDao(DatabaseModule databaseModule, Provider<LoggedEventsDatabase> databaseProvider) {
    // The component wraps databaseProvider in DoubleCheck, so repeated calls here reuse one
    // database even though the module is asked for a DAO each time.
    return createFromDatabase(databaseModule, databaseProvider.get());
  }

  public static LoggedEventDao createFromDatabase(DatabaseModule databaseModule, LoggedEventsDatabase database) {
    return Preconditions.checkNotNull(
        databaseModule.provideEventDao(database), "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  @Override
  public LoggedEventDao get() {
    return provideEventDao(databaseModule, databaseProvider);
  }
}
