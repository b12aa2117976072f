/*
 * Submits a GET for a full config URL through the injected NetworkLayer, asking for the body as a
 * String with response caching turned off, and hands the outcome to the caller's callback.
 */
package app.analytics;

import com.pelnenix.sdk.network.apiclient.APIRequest;
import com.pelnenix.sdk.network.apiclient.Method;
import com.pelnenix.sdk.network.apiclient.NetworkLayer;
import com.pelnenix.sdk.network.apiclient.NetworkResult;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;
import com.google.gson.reflect.TypeToken;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RemoteConfigApi {
  private NetworkLayer networkLayer;
  private static final String REMOTE_CONFIG_PATH = "v1/remote-configuration/%s-%s";
  private final PelnenixAPIClient apiClient;

    @Inject
  public RemoteConfigApi(PelnenixAPIClient apiClient, NetworkLayer networkLayer) {
    this.apiClient = apiClient;
    this.networkLayer = networkLayer;
  }


  /**
   * tableId is used as the request path unchanged; ConfigSync passes the server root joined with
   * the file's path.
   */
  public void fetchConfig (String tableId, final NetworkResult<String> callback){
      TypeToken<String> type = new TypeToken<String>(){};
      APIRequest<String> request = new APIRequest<String>(Method.GET, tableId, type, false);
      // Caching is turned off for this request, so its response is not kept for later refreshes.
      request.setShouldCacheResponses(false);
      networkLayer.submitRequest(request, callback);
  }
}
