/*
 * Dagger Factory that builds a ReviewProvider through ReviewModule.provideReviewProvider. Each
 * get() resolves a ReviewInteractor from sessionConfigProvider and an AccessManager from
 * repositoryProvider, then asks the module for the result. A null result is rejected by
 * checkNotNull.
 */
package com.pelnenix.math.features.review;

import app.access.AccessManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReviewSessionFactory implements Factory<ReviewProvider> {
  private final ReviewModule module;
  private final Provider<ReviewInteractor> sessionConfigProvider;
  private final Provider<AccessManager> repositoryProvider;

  public ReviewSessionFactory(
      ReviewModule module,
      Provider<ReviewInteractor> sessionConfigProvider,
      Provider<AccessManager> repositoryProvider) {
    this.module = module;
    this.sessionConfigProvider = sessionConfigProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReviewProvider get() {
    return proxyProvideReviewSession(module, sessionConfigProvider, repositoryProvider);
  }

  public static ReviewSessionFactory create(
      ReviewModule module,
      Provider<ReviewInteractor> sessionConfigProvider,
      Provider<AccessManager> repositoryProvider) {
    return new ReviewSessionFactory(module, sessionConfigProvider, repositoryProvider);
  }

  /** Proxies {@link ReviewModule#provideReviewProvider(ReviewInteractor, AccessManager)}. */
  public static ReviewProvider proxyProvideReviewSession(
      ReviewModule instance,
      Provider<ReviewInteractor> sessionConfigProvider,
      Provider<AccessManager> repositoryProvider) {
    // Both providers are resolved on every call. They are passed in the order the module method
    // declares: interactor first, then access manager.
    return provideReviewSession(instance, sessionConfigProvider.get(), repositoryProvider.get());
  }

  public static ReviewProvider provideReviewSession(
      ReviewModule module, ReviewInteractor sessionConfig, AccessManager repository) {
    return Preconditions.checkNotNull(
        module.provideReviewProvider(sessionConfig, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
