/*
 * Turns a "terms of service not accepted" API error for a logged-in user into a prompt and reports
 * how that prompt ends. The request pipeline calls canResolveResponse and then resolveResponse,
 * which stores the pipeline's callback, loads the latest document (from memory or from TosService)
 * and hands it to TosNavigator. The prompt UI must then call acceptTos or declineTos. Each of
 * these completes the stored callback at most once and clears it. Loaded documents are cached for
 * the life of this singleton.
 */
package com.pelnenix.sdk.tos;

import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.auth.api.impl.AuthRequestOptions;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.network.apiclient.APIError;
import com.pelnenix.sdk.network.apiclient.APIErrorReason;
import com.pelnenix.sdk.network.apiclient.APIRequest;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIError;
import com.pelnenix.sdk.network.cheggapiclient.RequestResolver;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TosResolver implements RequestResolver {

    private final TosService tosRepository;
    private final TosNavigator acceptanceHandler;
    private final AuthServices authServices;
    private final UserService userService;
    /**
     * Callback of the resolution in progress; null when none is pending. A second resolveResponse
     * overwrites it, and the earlier callback then receives no result.
     */
    private RequestResolver.ResolverResultCallback resolverCallback;
    /**
     * Set only after a successful fetch. Nothing in this class clears it, so every later load
     * returns the first document fetched.
     */
    private TosDocument cachedTos;

    @Inject
    public TosResolver(TosService tosRepository, TosNavigator navigator, AuthServices authServices, UserService userService) {
        this.tosRepository = tosRepository;
        this.acceptanceHandler = navigator;
        this.authServices = authServices;
        this.userService = userService;
    }

    /**
     * Both conditions must hold: a not-accepted error for a logged-out user is left to other
     * resolvers.
     */
    @Override
    public boolean canResolveResponse(APIRequest<?> request, APIError responseApiError) {
        return (userService.isLoggedIn() && tosRepository.isTosNotAcceptedError(new PelnenixAPIError(responseApiError)));
    }

    @Override
    public void resolveResponse(APIError responseApiError, ResolverResultCallback resolverResultCallback) {
        Logger.i("started resolving TOS error");
        // Stored before loading, because acceptTos and declineTos, called later from the prompt,
        // are what finish this resolution.
        this.resolverCallback = resolverResultCallback;

        loadTos(new TosCallback<TosDocument>() {
            @Override
            public void onSuccess(TosDocument document) {
                acceptanceHandler.presentTos(document);
            }
            @Override
            public void onError(PelnenixAPIError error) {
                Logger.e("failed to get latest TOS, resolving TOS has failed");
                // Only the load failure is reported here. On success, completion waits for the
                // user's answer through acceptTos or declineTos.
                if (resolverCallback != null) {
                    resolverCallback.onResolveFailure(TosResolver.this, error);
                    resolverCallback = null;
                }
            }
        });
    }

    @Override
    public boolean canResolveRequest(APIRequest<?> request) {
        return false;
    }

    /**
     * Never called, since canResolveRequest is always false.
     */
    @Override
    public void resolveRequest(APIRequest<?> request, ResolverResultCallback resolverResultCallback) {
    }

    /**
     * On a cache hit the callback runs synchronously, before loadTos returns. Otherwise it runs
     * whenever TosService answers, and only a successful answer fills the cache.
     */
    public void loadTos(final TosCallback<TosDocument> callback) {
        if (cachedTos != null) {
            Logger.d("returning TOS from memory cache");
            callback.onSuccess(cachedTos);
            return;
        }

        tosRepository.fetchLatestTos(new TosCallback<TosDocument>() {
            @Override
            public void onSuccess(TosDocument document) {
                cachedTos = document;
                callback.onSuccess(document);
            }
            @Override
            public void onError(PelnenixAPIError error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Sends the document's id to the server. The caller's callback is notified first, then any
     * pending resolution, so the prompt can react before the original request is retried or
     * failed.
     */
    public void acceptTos(TosDocument tos, final TosCallback<Void> callback) {
        tosRepository.acceptTos(tos.documentId, new TosCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                Logger.i("completed TOS resolving successfully");
                callback.onSuccess(null);
                if (resolverCallback != null) {
                    resolverCallback.onResolveSuccess(TosResolver.this);
                    resolverCallback = null;
                }
            }

            @Override
            public void onError(PelnenixAPIError error) {
                Logger.e("failed to accept TOS in server, resolving TOS has failed");
                callback.onError(error);
                if (resolverCallback != null) {
                    resolverCallback.onResolveFailure(TosResolver.this, error);
                    resolverCallback = null;
                }
            }
        });
    }

    /**
     * Fails any pending resolution with a TOSDeclined error, then signs the user out whether or
     * not a resolution was pending.
     */
    public void declineTos() {
        Logger.i("user has declined TOS. TOS resolving completed");
        if (resolverCallback != null) {
            resolverCallback.onResolveFailure(this, new PelnenixAPIError(APIErrorReason.TOSDeclined));
            resolverCallback = null;
        }

        //Logout on decline.
        authServices.signOut(false, null, AuthRequestOptions.AuthRequestSource.create());
    }

    @Override
    public int getBlockLevel() {
        return 1;
    }

}
