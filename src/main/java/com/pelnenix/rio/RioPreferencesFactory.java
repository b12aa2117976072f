/*
 * A Dagger factory that builds RioPreferences from a Context. The Context is either resolved from
 * a provider in get() or passed directly to createFromContext.
 */
package com.pelnenix.rio;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for {@link RioPreferences}.
 */
public final class RioPreferencesFactory implements Factory<RioPreferences> {
  /**
   * The context is not fetched until a RioPreferences is built.
   */
  private final Provider<Context> contextProvider;

  public RioPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static RioPreferencesFactory create(Provider<Context> contextProvider) {
    return new RioPreferencesFactory(contextProvider);
  }

  /**
   * Every call builds a new RioPreferences. The component does not cache this factory, so each
   * dependent that asks for preferences gets its own instance.
   */
  public static RioPreferences provideConfig(Provider<Context> contextProvider) {
    return new RioPreferences(contextProvider.get());
  }

  /**
   * Skips the provider and uses the Context the caller supplies; each call still builds a new
   * object.
   */
  public static RioPreferences createFromContext(Context context) {
    return new RioPreferences(context);
  }

  @Override
  public RioPreferences get() {
    return provideConfig(contextProvider);
  }
}
