/*
 * Builds RemoteConfigApi instances for the injection graph in the same pattern as the other
 * factories. get and newInstance resolve both providers at each call, createInstance takes values
 * already resolved, and create only wraps the providers. This class reuses no instance, so each
 * get returns a new API object.
 */
package app.analytics;

import com.pelnenix.sdk.network.apiclient.NetworkLayer;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigApiFactory implements Factory<RemoteConfigApi> {
  private final Provider<PelnenixAPIClient> apiClientProvider;

  private final Provider<NetworkLayer> networkLayerProvider;

  public RemoteConfigApiFactory(Provider<PelnenixAPIClient> apiClientProvider,
      Provider<NetworkLayer> networkLayerProvider) {
    this.apiClientProvider = apiClientProvider;
    this.networkLayerProvider = networkLayerProvider;
  }

  public static RemoteConfigApiFactory create(Provider<PelnenixAPIClient> apiClientProvider,
      Provider<NetworkLayer> networkLayerProvider) {
    return new RemoteConfigApiFactory(apiClientProvider, networkLayerProvider);
  }

  /**
   * Unlike create, which defers resolution, this resolves both providers right away and returns a
   * ready instance.
   */
  public static RemoteConfigApi newInstance(Provider<PelnenixAPIClient> apiClientProvider,
                                            Provider<NetworkLayer> networkLayerProvider) {
    return new RemoteConfigApi(apiClientProvider.get(), networkLayerProvider.get());
  }

  /**
   * Takes already-resolved dependencies.
   */
  public static RemoteConfigApi createInstance(PelnenixAPIClient apiClient,
                                            NetworkLayer networkLayer) {
    return new RemoteConfigApi(apiClient, networkLayer);
  }

  @Override
  public RemoteConfigApi get() {
    // Resolves the API client before the network layer, matching the constructor's parameter
    // order.
    return new RemoteConfigApi(
        apiClientProvider.get(), networkLayerProvider.get()
    );
  }
}
