/*
 * Produces a MySolutionsViewModelFactory, not a presenter type, by passing a
 * MySolutionsRepositoryImpl taken from the injected provider to its constructor. get() asks the
 * repository provider on each call, so successive factories wrap the same repository or different
 * ones depending on that provider's scope. newInstance skips the provider when a repository is
 * already at hand.
 */
package com.pelnenix.math.features.mysolutions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MySolutionsPresenterFactory implements Factory<MySolutionsViewModelFactory> {
  private final Provider<MySolutionsRepositoryImpl> mySolutionsRepositoryProvider;

  public MySolutionsPresenterFactory(Provider<MySolutionsRepositoryImpl> mySolutionsRepositoryProvider) {
    this.mySolutionsRepositoryProvider = mySolutionsRepositoryProvider;
  }

  @Override
  public MySolutionsViewModelFactory get() {
    return createInstance(mySolutionsRepositoryProvider);
  }

  public static MySolutionsPresenterFactory create(Provider<MySolutionsRepositoryImpl> mySolutionsRepositoryProvider) {
    return new MySolutionsPresenterFactory(mySolutionsRepositoryProvider);
  }

  public static MySolutionsViewModelFactory createInstance(Provider<MySolutionsRepositoryImpl> mySolutionsRepositoryProvider) {
    return new MySolutionsViewModelFactory(mySolutionsRepositoryProvider.get());
  }

  /** Proxies {@link MySolutionsViewModelFactory#MySolutionsViewModelFactory(MySolutionsRepositoryImpl)}. */
  public static MySolutionsViewModelFactory newInstance(MySolutionsRepositoryImpl mySolutionsRepository) {
    return new MySolutionsViewModelFactory(mySolutionsRepository);
  }
}
