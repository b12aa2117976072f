/*
 * Obtains the LoggedEventsDatabase from DatabaseModule for a Context. Each get resolves the
 * Context from its provider and passes it to createFromContext, which throws NullPointerException
 * if the module returns null. Nothing is cached here, so reuse depends on the caller, such as the
 * DoubleCheck wrapper the component puts around this factory.
 */
package com.pelnenix.rio;

import android.content.Context;

import com.pelnenix.rio.data.LoggedEventsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseFactory implements Factory<LoggedEventsDatabase> {
  private final DatabaseModule databaseModule;
  private final Provider<Context> contextProvider;

  public DatabaseFactory(DatabaseModule databaseModule, Provider<Context> contextProvider) {
    this.databaseModule = databaseModule;
    this.contextProvider = contextProvider;
  }

  public static DatabaseFactory create(DatabaseModule databaseModule, Provider<Context> contextProvider) {
    return new DatabaseFactory(databaseModule, contextProvider);
  }

  public static LoggedEventsDatabase provideDatabase(DatabaseModule databaseModule, Provider<Context> contextProvider) {
    // The Context is fetched from its provider on every provision, not when the factory is
    // constructed.
    return createFromContext(databaseModule, contextProvider.get());
  }

  public static LoggedEventsDatabase createFromContext(DatabaseModule databaseModule, Context context) {
    return Preconditions.checkNotNull(
        databaseModule.provideLoggedEventsDatabase(context), "Cannot return null from a non-@Nullable @Provides method"
    );
  }

  @Override
  public LoggedEventsDatabase get() {
    return provideDatabase(databaseModule, contextProvider);
  }
}
