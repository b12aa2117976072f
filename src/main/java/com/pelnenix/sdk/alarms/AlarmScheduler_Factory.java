/*
 * Dagger factory for AlarmScheduler that stores providers for the context, the preference store
 * and Gson, and resolves them only when an instance is built.
 */
package com.pelnenix.sdk.alarms;

import android.content.Context;

import app.prefs.PreferenceStore;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmScheduler_Factory implements Factory<AlarmScheduler> {
  private final Provider<Context> contextProvider;
  private final Provider<PreferenceStore> storeProvider;
  private final Provider<Gson> gsonProvider;

  public AlarmScheduler_Factory(Provider<Context> contextProvider, Provider<PreferenceStore> storeProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AlarmScheduler get() {
    // Returns a new scheduler, with freshly resolved dependencies, on each call; the factory keeps
    // no instance.
    return provideInstance(contextProvider, storeProvider, gsonProvider);
  }

  public static AlarmScheduler_Factory create(Provider<Context> contextProvider, Provider<PreferenceStore> storeProvider, Provider<Gson> gsonProvider) {
    return new AlarmScheduler_Factory(contextProvider, storeProvider, gsonProvider);
  }

  /**
   * Resolves the three providers in argument order and passes the results straight to the injected
   * constructor.
   */
  public static AlarmScheduler provideInstance(Provider<Context> contextProvider, Provider<PreferenceStore> storeProvider, Provider<Gson> gsonProvider) {
    return new AlarmScheduler(contextProvider.get(), storeProvider.get(), gsonProvider.get());
  }

  /**
   * Skips the providers, for callers that already hold all three dependencies.
   */
  public static AlarmScheduler newInstance(Context context, PreferenceStore store, Gson gson) {
    return new AlarmScheduler(context, store, gson);
  }
}
