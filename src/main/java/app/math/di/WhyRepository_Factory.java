package app.math.di;

import com.pelnenix.math.features.why.WhyCache;
import com.pelnenix.math.features.why.WhyExplanationRepository;
import com.pelnenix.sdk.network.bff.BFFAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds WhyExplanationRepository through ProvidersModule.provideWhyRepository, creating a new
 * instance on every get.
 */
public final class WhyRepository_Factory
    implements Factory<WhyExplanationRepository> {
  private final ProvidersModule module;
  private final Provider<BFFAdapter> bffAdapterProvider;
  /**
   * Supplies the WhyCache that the module passes on as whyParams.
   */
  private final Provider<WhyCache> whyParamsProvider;

  public WhyRepository_Factory(
      ProvidersModule module,
      Provider<BFFAdapter> bffAdapterProvider,
      Provider<WhyCache> whyParamsProvider) {
    this.module = module;
    this.bffAdapterProvider = bffAdapterProvider;
    this.whyParamsProvider = whyParamsProvider;
  }

  @Override
  public WhyExplanationRepository get() {
    return provideInstance(module, bffAdapterProvider, whyParamsProvider);
  }

  public static WhyRepository_Factory create(
      ProvidersModule module,
      Provider<BFFAdapter> bffAdapterProvider,
      Provider<WhyCache> whyParamsProvider) {
    return new WhyRepository_Factory(module, bffAdapterProvider, whyParamsProvider);
  }

  public static WhyExplanationRepository provideInstance(
      ProvidersModule module,
      Provider<BFFAdapter> bffAdapterProvider,
      Provider<WhyCache> whyParamsProvider) {
    // Both providers are resolved on each call, in argument order, before the module method runs.
    return proxyProvideWhyRepository(module, bffAdapterProvider.get(), whyParamsProvider.get());
  }

  /**
   * A null from the module method throws NullPointerException with this message and is never
   * injected.
   */
  public static WhyExplanationRepository proxyProvideWhyRepository(
      ProvidersModule module, BFFAdapter bffAdapter, WhyCache whyParams) {
    return Preconditions.checkNotNull(
            module.provideWhyRepository(
                bffAdapter,
                whyParams),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
