/*
 * Dagger factory that yields a ReviewInteractor by pulling a BFFAdapter from its provider and
 * passing it to ProvidersModule.provideReviewRepository on every get().
 */
package app.math.di;

import com.pelnenix.math.features.review.ReviewInteractor;
import com.pelnenix.sdk.network.bff.BFFAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReviewRepository_Factory
    implements Factory<ReviewInteractor> {
  private final ProvidersModule module;

  private final Provider<BFFAdapter> bffAdapterProvider;

  public ReviewRepository_Factory(ProvidersModule module, Provider<BFFAdapter> bffAdapterProvider) {
    this.module = module;
    this.bffAdapterProvider = bffAdapterProvider;
  }

  @Override
  public ReviewInteractor get() {
    return provideInstance(module, bffAdapterProvider);
  }

  public static ReviewRepository_Factory create(ProvidersModule module, Provider<BFFAdapter> bffAdapterProvider) {
    return new ReviewRepository_Factory(module, bffAdapterProvider);
  }

  /**
   * The adapter is taken from the provider here, at each call, not when the factory is built.
   */
  public static ReviewInteractor provideInstance(ProvidersModule module, Provider<BFFAdapter> bffAdapterProvider) {
    return proxyProvideReviewRepository(module, bffAdapterProvider.get());
  }

  /**
   * Static entry that skips providers; a null from the module method becomes a
   * NullPointerException with the message below.
   */
  public static ReviewInteractor proxyProvideReviewRepository(ProvidersModule module, BFFAdapter bffAdapter) {
    return Preconditions.checkNotNull(
        module.provideReviewRepository(bffAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
