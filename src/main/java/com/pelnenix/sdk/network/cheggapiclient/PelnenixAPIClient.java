/*
 * Sends API requests through a NetworkLayer after stamping each one with base URL, auth, session
 * and User-Agent headers. submitRequest first offers the request to a RequestResolverManager. If
 * the resolver takes it, the resolver's callback later either resubmits the request or fails it.
 * Otherwise the network layer sends it, and an error response is offered to the resolver again
 * before reaching the caller. The other public methods adapt this callback path to a blocking
 * future, RxJava Completable, Single and Observable, and NetworkResult. The User-Agent parts are
 * static, shared by all instances, and reset by each constructor.
 */
package com.pelnenix.sdk.network.cheggapiclient;

import androidx.annotation.Nullable;

import app.analytics.ConfigManager;
import app.analytics.ConfigRegistry;
import app.analytics.ConfigSettings;

import com.pelnenix.sdk.auth.AuthErrorMapper;
import com.pelnenix.sdk.auth.Identifiable;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.network.apiclient.APIError;
import com.pelnenix.sdk.network.apiclient.APIErrorReason;
import com.pelnenix.sdk.network.apiclient.APIRequest;
import com.pelnenix.sdk.network.apiclient.APIRequestCallback;
import com.pelnenix.sdk.network.apiclient.ExecutionInfo;
import com.pelnenix.sdk.network.apiclient.MainThreadExecutor;
import com.pelnenix.sdk.network.apiclient.NetworkLayer;
import com.pelnenix.sdk.network.apiclient.NetworkResult;
import com.pelnenix.sdk.network.apiclient.RequestFuture;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class PelnenixAPIClient {

    private static final String PELNENIX_DEVICEID_HEADER = "X-PELNENIX-DEVICEID";
    private static final String PELNENIX_SESSIONID_HEADER = "X-PELNENIX-SESSIONID";
    private static final String PELNENIX_MOBILE_APP_SESSIONID_HEADER = "X_PELNENIX_MOBILE_APP_SESSIONID";
    private static final String TAG = PelnenixAPIClient.class.getSimpleName();
    /**
     * Source of the access_token header value for requests flagged as authenticated.
     */
    protected final Identifiable accessTokenProvider;
    protected final NetworkLayer networkLayer;
    /**
     * Supplies the base URL, the Authorization key, the device and session ids and the account
     * token stamped on every request.
     */
    protected final ConfigManager config;
    private static final String ADOBE_MCID_HEADER = "X-ADOBE-MC-ID";
    private static final String USER_AGENT_HEADER = "User-Agent";
    /**
     * Only the resolver-failure path posts to it; the network and verify callbacks forward to the
     * caller directly.
     */
    private final MainThreadExecutor executor;
    private final RequestResolverManager requestResolverManager;
    /**
     * Static, so this flag and the three User-Agent parts below are shared by every instance; the
     * defaults apply only until a constructor runs initUserAgent.
     */
    protected static boolean enableCustomUserAgent;
    protected static String appName = "PelnenixSDK";
    protected static String appVersion = "11.0.8";
    protected static String httpAgent = "(Unknown)";


    @Inject
    public PelnenixAPIClient(NetworkLayer networkLayer, RequestResolverManager requestResolverManager,
                          MainThreadExecutor executor, ConfigManager config,
                          ConfigSettings appBuildConfig,
                          @Named("oauth_access_token") Identifiable accessTokenProvider) {
        this.networkLayer = networkLayer;
        this.requestResolverManager = requestResolverManager;
        this.executor = executor;
        this.config = config;
        this.accessTokenProvider = accessTokenProvider;
        // Runs last, rewriting the static User-Agent state from appBuildConfig and ConfigRegistry.
        initUserAgent(appBuildConfig);
    }

    private <RESPONSE> RequestResolverManager.ResolveResultCallback createResolveResultCallback(
            final APIRequest<RESPONSE> request, final APIRequestCallback<RESPONSE> callback) {
        // The callback is created with the request's tag.
        return new RequestResolverManager.ResolveResultCallback(request.getRequestTag()) {
            @Override
            public void onRequestCanceled() {
                // Cancellation reaches the caller as an ordinary error with reason
                // RequestCanceled, posted through the executor like any other resolve failure.
                onResolveFailure(new APIError(APIErrorReason.RequestCanceled));
            }

            @Override
            public void onResolveSuccess() {
                // Resolution restarts the full submit path, so headers such as access_token are
                // stamped again and the resolver sees the request anew.
                PelnenixAPIClient.this.submitRequest(request, callback);
            }

            @Override
            public void onResolveFailure(final APIError e) {
                // Posted through the MainThreadExecutor, unlike the network-path callbacks, which
                // call the caller directly.
                PelnenixAPIClient.this.executor.execute(() -> callback.onError(request.getExecutionInfo(), e));
            }
        };
    }

    private <RESPONSE> APIRequestCallback<RESPONSE> createVerifyResponseCallback(final APIRequest<RESPONSE> request, final APIRequestCallback<RESPONSE> callback) {
        return new APIRequestCallback<RESPONSE>() {
            @Override
            public void onResponse(ExecutionInfo executionInfo, RESPONSE response) {
                callback.onResponse(executionInfo, response);
            }

            @Override
            public void onError(ExecutionInfo executionInfo, APIError error) {
                // A true result from resolveResponse means the resolver has taken over the error
                // and will report through the resolve callback, which may resubmit. False passes
                // the error straight to the caller.
                if (!requestResolverManager.resolveResponse(request, error, createResolveResultCallback(request, callback))) {
                    callback.onError(executionInfo, error);
                }
            }

            @Override
            public void onResponseInBackgroundThread(ExecutionInfo executionInfo, RESPONSE response) {
                callback.onResponseInBackgroundThread(executionInfo, response);
            }
        };
    }

    public static void enableCustomUserAgent(boolean enableUserAgent) {
        enableCustomUserAgent = enableUserAgent;
    }

    private void initUserAgent(ConfigSettings appBuildConfig) {
        // appName takes getCountry() and appVersion takes getMarket() from appBuildConfig.
        setAppName(appBuildConfig.getCountry());
        setAppVersion(appBuildConfig.getMarket());
        if (System.getProperty("http.agent") != null) {
            // Keeps the part from the first '(' onward: "Dalvik/2.1.0 (Linux; U; Android 13)"
            // becomes "(Linux; U; Android 13)". Without the property, the previous httpAgent
            // stays.
            setHttpAgent(System.getProperty("http.agent").substring(System.getProperty("http.agent").indexOf('(')));
        }
        // Each link is null-checked; a missing foundation or EvreRen config turns the custom
        // User-Agent off.
        enableCustomUserAgent(ConfigRegistry.getFoundation() != null && ConfigRegistry.getFoundation().getEvreRen() != null && ConfigRegistry.getFoundation().getEvreRen().getEnableCustomUserAgent());
    }

    /**
     * True for null or zero length; a whitespace-only string counts as non-empty.
     */
    public static boolean isEmpty(@Nullable final CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static void setAppName(String appName) {
        PelnenixAPIClient.appName = appName;
    }

    public static void setAppVersion(String appVersion) {
        PelnenixAPIClient.appVersion = appVersion;
    }

    public static void setHttpAgent(String httpAgent) {
        PelnenixAPIClient.httpAgent = httpAgent;
    }

    protected void addRequestCustomization(APIRequest<?> request) {
        // The base URL always comes from config, overwriting any value already set on the request.
        request.setBaseUrl(config.getFoundation().getBaseOdinUrl());
        // A caller-set Authorization header is kept; only requests without one get the decrypted
        // key.
        if (!request.getHeaders().containsKey("Authorization")) {
            request.setHeader("Authorization", config.getDecryptedKey());
        }
        request.setHeader(PELNENIX_DEVICEID_HEADER, config.getDeviceId());
        request.setHeader(PELNENIX_SESSIONID_HEADER, config.getSessionId());
        // The null check comes first so a missing flag is treated as off instead of being unboxed.
        if (config.getFoundation().getIsMobileAppSessionIdHeaderEnabled() != null && config.getFoundation().getIsMobileAppSessionIdHeaderEnabled()) {
            request.setHeader(PELNENIX_MOBILE_APP_SESSIONID_HEADER, config.getSessionId());
        }
        if (request.isAuthenticated()) {
            String accessToken = accessTokenProvider.getIdentifier();
            // The header is set to whatever the provider returns, even null or empty; the warning
            // below is the only signal of that.
            request.setHeader("access_token", accessToken);
            if (isEmpty(accessToken)) {
                Logger.tag(TAG).w("%s - should be authenticated but %s is empty", request.getUrl(), "access_token");
            } else {
                Logger.tag(TAG).i("%s - %s is set", request.getUrl(), "access_token");
            }
        } else {
            // An access_token already on an unauthenticated request is left in place and only
            // logged.
            String accessToken = request.getHeaders().get("access_token");
            if (isEmpty(accessToken)) {
                Logger.tag(TAG).i("%s - not authenticated", request.getUrl());
            } else {
                Logger.tag(TAG).w("%s - shouldn't be authenticated but %s is set", request.getUrl(), "access_token");
            }
        }
        // Without the flag, no User-Agent header is set here.
        if (enableCustomUserAgent) {
            request.setHeader(USER_AGENT_HEADER, getUserAgent());
        }
        // The account-token header is added only for a non-empty token.
        if (!isEmpty(config.getAccountToken())) {
            request.setHeader(ADOBE_MCID_HEADER, config.getAccountToken());
        }
    }

    public void cancelAllRequests() {
        // Both layers are cancelled, so requests held by the resolver are dropped as well as
        // requests in flight.
        requestResolverManager.cancelAllRequests();
        networkLayer.cancelAllRequests();
    }

    public void cancelRequest(String requestTag) {
        requestResolverManager.cancelRequest(requestTag);
        networkLayer.cancelRequest(requestTag);
    }

    public <RESPONSE> RESPONSE executeRequest(APIRequest<RESPONSE> request) throws APIError {
        // The future, given the request's timeout, serves as the callback; get() blocks for the
        // outcome and throws APIError on failure.
        RequestFuture<RESPONSE> future = new RequestFuture<>(request.getTimeout());
        submitRequest(request, future);
        return future.get();
    }

    public ConfigManager getConfig() {
        return config;
    }

    public String getUserAgent() {
        // With the default values this gives "PelnenixSDK/11.0.8 (Unknown)".
        return String.format("%s/%s %s", appName, appVersion, httpAgent);
    }

    public <RESPONSE> void submitRequest(APIRequest<RESPONSE> request, APIRequestCallback<RESPONSE> callback) {
        // Headers are stamped before the resolver sees the request. A true result from
        // resolveRequest means the resolver holds the request and only its callback will continue
        // it.
        addRequestCustomization(request);
        if (!requestResolverManager.resolveRequest(request, createResolveResultCallback(request, callback))) {
            networkLayer.submitRequest(request, createVerifyResponseCallback(request, callback));
        }
    }

    /**
     * The response value is dropped and errors are wrapped in PelnenixAPIError; nothing is emitted
     * after disposal.
     */
    public <RESPONSE> Completable submitRequestCompletable(final APIRequest<RESPONSE> request) {
        // Completable.create defers the work, so nothing is sent until subscription and each
        // subscription submits the request again.
        return Completable.create(emitter -> submitRequest(request, new APIRequestCallback<RESPONSE>() {
            @Override
            public void onError(ExecutionInfo executionInfo, APIError error) {
                if (emitter.isDisposed()) return;
                emitter.onError(new PelnenixAPIError(error));
            }

            @Override
            public void onResponse(ExecutionInfo executionInfo, RESPONSE response) {
                if (emitter.isDisposed()) return;
                emitter.onComplete();
            }
        }));
    }

    /**
     * Errors pass through as the raw APIError, unlike the Completable and Observable forms, which
     * wrap them in PelnenixAPIError.
     */
    public <RESPONSE> Single<RESPONSE> submitRequestSingle(final APIRequest<RESPONSE> request) {
        // As with the other Rx forms, each subscription submits the request anew.
        return Single.create(emitter -> submitRequest(request, new APIRequestCallback<RESPONSE>() {
            @Override
            public void onError(ExecutionInfo executionInfo, APIError error) {
                if (emitter.isDisposed()) return;
                emitter.onError(error);
            }

            @Override
            public void onResponse(ExecutionInfo executionInfo, RESPONSE response) {
                if (emitter.isDisposed()) return;
                emitter.onSuccess(response);
            }
        }));
    }

    public <RESPONSE> void submitRequest(APIRequest<RESPONSE> request, final NetworkResult<RESPONSE> callback) {
        submitRequest(request, new APIRequestCallback<RESPONSE>() {
            @Override
            public void onError(ExecutionInfo executionInfo, APIError error) {
                // Errors are wrapped in PelnenixAPIError and passed through AuthErrorMapper; a
                // plain request has no next page, so success passes null for it.
                callback.onError(AuthErrorMapper.mapError(new PelnenixAPIError(error)));
            }

            @Override
            public void onResponse(ExecutionInfo executionInfo, RESPONSE response) {
                callback.onSuccess(response, null);
            }
        });
    }

    public <RESPONSE> Observable<RESPONSE> submitRequest(APIRequest<RESPONSE> request) {
        // Emits exactly one item followed by completion, or a wrapped error.
        return Observable.create(emitter -> submitRequest(request, new APIRequestCallback<RESPONSE>() {
            @Override
            public void onError(ExecutionInfo executionInfo, APIError error) {
                if (emitter.isDisposed())
                    return;
                emitter.onError(new PelnenixAPIError(error));
            }

            @Override
            public void onResponse(ExecutionInfo executionInfo, RESPONSE response) {
                if (emitter.isDisposed())
                    return;
                emitter.onNext(response);
                emitter.onComplete();
            }
        }));
    }

    /**
     * Chosen over the APIRequest overload when the static type is PelnenixAPIRequest; it unwraps the
     * result and passes on the next page.
     */
    public <RESPONSE> void submitRequest(PelnenixAPIRequest<RESPONSE> request, final NetworkResult<RESPONSE> callback) {
        submitRequest(request, new PelnenixAPIRequestCallback<RESPONSE>() {
            @Override
            public void onError(ExecutionInfo executionInfo, PelnenixAPIError error) {
                // The error already arrives typed as PelnenixAPIError, so it goes to
                // AuthErrorMapper without another wrap.
                callback.onError(AuthErrorMapper.mapError(error));
            }

            @Override
            public void onResponse(ExecutionInfo executionInfo, PelnenixApiResponse<RESPONSE> response) {
                callback.onSuccess(response.getResult(), response.getNextPage());
            }
        });
    }
}
