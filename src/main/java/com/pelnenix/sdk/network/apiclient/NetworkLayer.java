/*
 * Runs every API call through one Volley RequestQueue, backed by a 100 MiB disk cache, and
 * delivers results through the injected executor. The constructor builds the queue first, then
 * either starts it at once or leaves it stopped until PXManager reports ready, depending on the
 * EvreRen config. submitRequest wraps each APIRequest in a VolleyRequest with an APIRetryPolicy,
 * and executeRequest does the same with a RequestFuture and then blocks on it. The class listens
 * for finished requests so that canceled ones reach their callback's onCanceled. The cancel and
 * cache methods all act on the same shared queue.
 */
package com.pelnenix.sdk.network.apiclient;

import android.content.Context;

import app.analytics.ConfigRegistry;
import app.analytics.ConfigSettings;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.DiskBasedCache;
import com.pelnenix.sdk.auth.AuthErrorMapper;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIError;
import com.evreren.msdk.PXManager;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NetworkLayer implements RequestQueue.RequestFinishedListener<Object> {

    /**
     * Created by setNetwork and used by every other method; it stays null until setNetwork runs.
     */
    private RequestQueue requestQueue;
    /**
     * Number of network dispatcher threads the queue runs requests on.
     */
    private static final int THREAD_POOL_SIZE = 5;

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes of on-disk cache under the app's cache directory.
     */
    private static final int MAX_CACHE_SIZE_IN_BYTES = 100 * 1024 * 1024;

    @Inject
    protected NetworkLayer(Context context, MainThreadExecutor executor, Network volleyNetwork, ConfigSettings appBuildConfig) {
        // The queue must exist before initEvreRen runs, because both of its branches start it.
        setNetwork(context, executor, volleyNetwork);
        initEvreRen(context, appBuildConfig);
    }

    private void initEvreRen(Context context, ConfigSettings appBuildConfig) {
        // With EvreRen enabled, the queue is not started until the manager reports ready.
        // Requests added before then wait in the queue.
        if (ConfigRegistry.getFoundation().getEvreRen() != null && ConfigRegistry.getFoundation().getEvreRen().getEnabled()) {
            Logger.d("EVREREN: starting PXManager");
            // Three tags go to PXManager: a fixed platform string, plus the country and market
            // from the build config.
            Map<String, String> additionalCustomParameters = new HashMap<>();
            additionalCustomParameters.put("custom_param1", "Android");
            additionalCustomParameters.put("custom_param2", appBuildConfig.getCountry());
            additionalCustomParameters.put("custom_param3", appBuildConfig.getMarket());

            // The request queue is started only once EvreRen is ready
            PXManager.getInstance()
                    .setCustomParameters(additionalCustomParameters)
                    .setNewHeadersCallback(newHeaders ->
                            Logger.d("EVREREN: NewHeadersCallback:onNewHeaders"))
                    .setManagerReadyCallback(newHeaders -> {
                        Logger.d("EVREREN: ManagerReadyCallback:onManagerReady");
                        requestQueue.start();
                    })
                    .setBackButtonDisabled(true)
                    .start(context.getApplicationContext(), ConfigRegistry.getFoundation().getEvreRen().getAppId());
        }else {
            // Without EvreRen, the queue starts immediately.
            requestQueue.start();
        }
    }


    /**
     * cancels all requests currently in the requestQueue
     */
    public void cancelAllRequests() {
        requestQueue.cancelAll(request -> true);
    }

    public void cancelRequest(final String requestTag) {
        // The cast holds because submitRequest only adds VolleyRequest instances. requestTag must
        // be non-null, and requests whose own tag is null never match.
        requestQueue.cancelAll(request -> requestTag.equals(((VolleyRequest<?>) request).getRequestTag()));
    }

    public void clearCache() {
        requestQueue.getCache().clear();
    }

    public <RESPONSE> RESPONSE executeRequest(APIRequest<RESPONSE> apiRequest) throws APIError {
        // The future waits at most getTimeout() milliseconds in a single wait; a timeout of 0
        // makes Object.wait block until a callback arrives.
        RequestFuture<RESPONSE> future = new RequestFuture<>(apiRequest.getTimeout());
        submitRequest(apiRequest, future);
        return future.get();
    }

    @Override
    public void onRequestFinished(Request<Object> request) {
        if (request.isCanceled()) {
            // Only cancellations are forwarded here, and the cast relies on every queued request
            // being a VolleyRequest.
            VolleyRequest<Object> volleyRequest = (VolleyRequest<Object>) request;
            volleyRequest.getCallback().onCanceled(volleyRequest.getExecutionInfo());
        }
    }

    protected void setNetwork(Context context, MainThreadExecutor executor, Network volleyNetwork) {
        DiskBasedCache cache = new DiskBasedCache(context.getCacheDir(), MAX_CACHE_SIZE_IN_BYTES);
        requestQueue = new RequestQueue(cache, volleyNetwork, THREAD_POOL_SIZE, new ExecutorDelivery(executor));
        // Registering this instance is what makes onRequestFinished run for each request the queue
        // finishes.
        requestQueue.addRequestFinishedListener(this);
    }

    public <RESPONSE> void submitRequest(APIRequest<RESPONSE> apiRequest, APIRequestCallback<RESPONSE> callback) {
        Logger.d("submitted request:\n%s", apiRequest.toCurl());
        Request<RESPONSE> request = new VolleyRequest<RESPONSE>(apiRequest, callback);
        RetryPolicy retryPolicy = new APIRetryPolicy(apiRequest.getTimeout(), apiRequest.getRetryCount(), apiRequest.getRetryBackoffFactor());
        request.setRetryPolicy(retryPolicy);
        // If the queue has not been started yet, the request waits in it until start() runs.
        requestQueue.add(request);
    }

    public <RESPONSE> void submitRequest(APIRequest<RESPONSE> apiRequest, NetworkResult<RESPONSE> networkResult) {
        // Adapts the callback form to NetworkResult: errors are mapped through AuthErrorMapper,
        // and success passes a null raw response.
        submitRequest(apiRequest, new APIRequestCallback<RESPONSE>() {
            @Override
            public void onError(ExecutionInfo executionInfo, APIError apiError) {
                AuthErrorMapper.AuthError authError = AuthErrorMapper.mapError(new PelnenixAPIError(apiError));
                networkResult.onError(authError);
            }

            @Override
            public void onResponse(ExecutionInfo executionInfo, RESPONSE response) {
                networkResult.onSuccess(response, null);
            }
        });
    }
}
