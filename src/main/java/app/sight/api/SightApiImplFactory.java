/*
 * Dagger factory for SightApiImpl. get passes the stored provider to newInstance, which resolves
 * it and constructs a new instance on every call. The create overload that takes an API client
 * skips the provider and builds one directly.
 */
package app.sight.api;

import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SightApiImplFactory implements Factory<SightApiImpl> {
  private final Provider<PelnenixAPIClient> clientProvider;

  public SightApiImplFactory(Provider<PelnenixAPIClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public SightApiImpl get() {
    return newInstance(clientProvider);
  }

  public static SightApiImplFactory create(Provider<PelnenixAPIClient> clientProvider) {
    return new SightApiImplFactory(clientProvider);
  }

  public static SightApiImpl newInstance(Provider<PelnenixAPIClient> clientProvider) {
    return new SightApiImpl(clientProvider.get());
  }

  public static SightApiImpl create(PelnenixAPIClient client) {
    return new SightApiImpl(client);
  }
}
