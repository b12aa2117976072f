/*
 * Dagger factory for TosNavigator. get() builds a new instance from the Context provider on every
 * call, so any singleton behavior must come from the component's scoping. newInstance skips the
 * provider when a Context is already available.
 */
package com.pelnenix.sdk.tos;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TosNavigator_Factory implements Factory<TosNavigator> {

  private final Provider<Context> contextProvider;

  public TosNavigator_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static TosNavigator_Factory create(Provider<Context> contextProvider) {
    return new TosNavigator_Factory(contextProvider);
  }

  /**
   * Unwraps the provider at the moment of construction; get() and any static caller take this same
   * path.
   */
  public static TosNavigator provideInstance(Provider<Context> contextProvider) {
    return new TosNavigator(contextProvider.get());
  }

  public static TosNavigator newInstance(Context context) {
    return new TosNavigator(context);
  }

  @Override
  public TosNavigator get() {
    return provideInstance(contextProvider);
  }

}
