/*
 * Produces a MySolutionsRepositoryImpl, not a view-model factory, by passing a MySolutionsApi from
 * the injected provider to the repository's constructor. Its output is the type that
 * MySolutionsPresenterFactory consumes. Each get() builds a new repository, though the api inside
 * it may be shared if its provider is scoped.
 */
package com.pelnenix.math.features.mysolutions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MySolutionsViewModelFactory2 implements Factory<MySolutionsRepositoryImpl> {
  private final Provider<MySolutionsApi> retrofitMySolutionsApiProvider;

  public MySolutionsViewModelFactory2(Provider<MySolutionsApi> retrofitMySolutionsApiProvider) {
    this.retrofitMySolutionsApiProvider = retrofitMySolutionsApiProvider;
  }

  @Override
  public MySolutionsRepositoryImpl get() {
    return createInstance(retrofitMySolutionsApiProvider);
  }

  public static MySolutionsViewModelFactory2 create(Provider<MySolutionsApi> retrofitMySolutionsApiProvider) {
    return new MySolutionsViewModelFactory2(retrofitMySolutionsApiProvider);
  }

  public static MySolutionsRepositoryImpl createInstance(Provider<MySolutionsApi> retrofitMySolutionsApiProvider) {
    return new MySolutionsRepositoryImpl(retrofitMySolutionsApiProvider.get());
  }

  /** Proxies {@link MySolutionsRepositoryImpl#MySolutionsRepositoryImpl(MySolutionsApi)}. */
  public static MySolutionsRepositoryImpl newInstance(MySolutionsApi retrofitMySolutionsApi) {
    return new MySolutionsRepositoryImpl(retrofitMySolutionsApi);
  }
}
