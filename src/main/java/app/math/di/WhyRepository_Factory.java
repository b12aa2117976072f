/*
 * Dagger factory for WhyExplanationRepository: each get() takes a BFFAdapter and a WhyCache from
 * its providers and builds a repository through ProvidersModule.provideWhyRepository.
 */
package app.math.di;

import com.pelnenix.math.features.why.WhyCache;
import com.pelnenix.math.features.why.WhyExplanationRepository;
import com.pelnenix.sdk.network.bff.BFFAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WhyRepository_Factory
    implements Factory<WhyExplanationRepository> {
  private final ProvidersModule module;
  private final Provider<BFFAdapter> bffAdapterProvider;
  /**
   * Each get() calls this provider again; whether it hands back one WhyCache or a new one depends
   * on its own binding.
   */
  private final Provider<WhyCache> whyCacheProvider;

  public WhyRepository_Factory(
      ProvidersModule module,
      Provider<BFFAdapter> bffAdapterProvider,
      Provider<WhyCache> whyCacheProvider) {
    this.module = module;
    this.bffAdapterProvider = bffAdapterProvider;
    this.whyCacheProvider = whyCacheProvider;
  }

  @Override
  public WhyExplanationRepository get() {
    return provideInstance(module, bffAdapterProvider, whyCacheProvider);
  }

  /**
   * Keeps the module and both providers together; the factory holds no other state.
   */
  public static WhyRepository_Factory create(
      ProvidersModule module,
      Provider<BFFAdapter> bffAdapterProvider,
      Provider<WhyCache> whyCacheProvider) {
    return new WhyRepository_Factory(module, bffAdapterProvider, whyCacheProvider);
  }

  public static WhyExplanationRepository provideInstance(
      ProvidersModule module,
      Provider<BFFAdapter> bffAdapterProvider,
      Provider<WhyCache> whyCacheProvider) {
    return proxyProvideWhyRepository(module, bffAdapterProvider.get(), whyCacheProvider.get());
  }

  /**
   * Usable without providers when the caller already holds both objects; a null result is turned
   * into a NullPointerException.
   */
  public static WhyExplanationRepository proxyProvideWhyRepository(
      ProvidersModule module, BFFAdapter bffAdapter, WhyCache whyCache) {
    return Preconditions.checkNotNull(
            module.provideWhyRepository(
                bffAdapter,
                whyCache),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
