/*
 * Dagger factory for BffWhyRepository. get resolves the adapter provider and the cache provider
 * and constructs a new repository on every call. create wraps the two providers, provideInstance
 * resolves them immediately, and newInstance takes dependencies that are already resolved.
 */
package com.pelnenix.math.features.why.content;

import com.pelnenix.math.features.why.WhyCache;
import com.pelnenix.sdk.network.bff.BFFAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GraphqlContentRepositoryFactory implements Factory<BffWhyRepository> {
  private final Provider<BFFAdapter> bffAdapterProvider;

  private final Provider<WhyCache> contentStoreProvider;

  public GraphqlContentRepositoryFactory(
      Provider<BFFAdapter> bffAdapterProvider, Provider<WhyCache> contentStoreProvider) {
    this.bffAdapterProvider = bffAdapterProvider;
    this.contentStoreProvider = contentStoreProvider;
  }

  @Override
  public BffWhyRepository get() {
    // Every call goes through provideInstance, so two calls give two separate repository
    // instances.
    return provideInstance(bffAdapterProvider, contentStoreProvider);
  }

  public static GraphqlContentRepositoryFactory create(
      Provider<BFFAdapter> bffAdapterProvider, Provider<WhyCache> contentStoreProvider) {
    return new GraphqlContentRepositoryFactory(bffAdapterProvider, contentStoreProvider);
  }

  public static BffWhyRepository provideInstance(
      Provider<BFFAdapter> bffAdapterProvider, Provider<WhyCache> contentStoreProvider) {
    return new BffWhyRepository(bffAdapterProvider.get(), contentStoreProvider.get());
  }

  public static BffWhyRepository newInstance(BFFAdapter bffAdapter, WhyCache contentStore) {
    return new BffWhyRepository(bffAdapter, contentStore);
  }
}
