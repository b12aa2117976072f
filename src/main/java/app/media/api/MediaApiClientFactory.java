/*
 * Dagger factory for MediaApiClient. get passes the stored provider to newInstance, which resolves
 * it and constructs a new client on each call. The create overload that takes a client builds one
 * directly, without a provider.
 */
package app.media.api;

import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaApiClientFactory implements Factory<MediaApiClient> {
  private final Provider<PelnenixAPIClient> clientProvider;

  public MediaApiClientFactory(Provider<PelnenixAPIClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public MediaApiClient get() {
    return newInstance(clientProvider);
  }

  public static MediaApiClientFactory create(Provider<PelnenixAPIClient> clientProvider) {
    return new MediaApiClientFactory(clientProvider);
  }

  public static MediaApiClient newInstance(Provider<PelnenixAPIClient> clientProvider) {
    return new MediaApiClient(clientProvider.get());
  }

  public static MediaApiClient create(PelnenixAPIClient client) {
    return new MediaApiClient(client);
  }
}
