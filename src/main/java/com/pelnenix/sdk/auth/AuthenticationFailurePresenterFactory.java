/*
 * Creates an AuthenticationFailurePresenter from a Context, an AppLifeCycle and a TaskStackBuilder
 * provider. get() goes through createInstance, which resolves the first two providers but forwards
 * the TaskStackBuilder provider itself. The presenter therefore decides when, and how often, to
 * obtain a builder. newInstance does the same with values that are already resolved.
 */
package com.pelnenix.sdk.auth;

import android.content.Context;

import androidx.core.app.TaskStackBuilder;

import com.pelnenix.sdk.foundations.AppLifeCycle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationFailurePresenterFactory implements Factory<AuthenticationFailurePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AppLifeCycle> appLifeCycleProvider;

  /**
   * Passed on unresolved; this factory never calls get() on it.
   */
  private final Provider<TaskStackBuilder> taskStackBuilderProvider;

  public AuthenticationFailurePresenterFactory(Provider<Context> contextProvider,
      Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<TaskStackBuilder> taskStackBuilderProvider) {
    this.contextProvider = contextProvider;
    this.appLifeCycleProvider = appLifeCycleProvider;
    this.taskStackBuilderProvider = taskStackBuilderProvider;
  }

  @Override
  public AuthenticationFailurePresenter get() {
    return createInstance(contextProvider, appLifeCycleProvider, taskStackBuilderProvider);
  }

  public static AuthenticationFailurePresenterFactory create(Provider<Context> contextProvider,
      Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<TaskStackBuilder> taskStackBuilderProvider) {
    return new AuthenticationFailurePresenterFactory(contextProvider, appLifeCycleProvider, taskStackBuilderProvider);
  }

  public static AuthenticationFailurePresenter createInstance(Provider<Context> contextProvider,
      Provider<AppLifeCycle> appLifeCycleProvider,
      Provider<TaskStackBuilder> taskStackBuilderProvider) {
    // Each call builds a new presenter; this factory applies no scope or caching.
    return new AuthenticationFailurePresenter(contextProvider.get(), appLifeCycleProvider.get(), taskStackBuilderProvider);
  }

  public static AuthenticationFailurePresenter newInstance(Context context,
      AppLifeCycle appLifeCycle, Provider<TaskStackBuilder> taskStackBuilderProvider) {
    return new AuthenticationFailurePresenter(context, appLifeCycle, taskStackBuilderProvider);
  }
}
