/*
 * Each pass executes the current request, keeps its result, then builds a new request with the
 * same method, response type and auth flag that targets the next-page URL. Both success and
 * failure reach the NetworkResult through the main-looper handler.
 */
package com.pelnenix.sdk.network.task;

import android.os.Handler;
import android.os.Looper;

import com.pelnenix.sdk.auth.AuthErrorMapper;
import com.pelnenix.sdk.network.apiclient.APIError;
import com.pelnenix.sdk.network.apiclient.NetworkResult;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIRequest;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixApiResponse;

import java.util.List;
import java.util.Vector;

/**
 * Retrieves all result pages of a {@link PelnenixAPIRequest} on a background thread
 * and posts the outcome to the main thread.
 *
 * @param <T> API request response type
 */
public class RetrieveAllTask<T> extends Thread {

    private final PelnenixAPIClient apiClient;
    private final NetworkResult<List<T>> callback;
    private final Handler handler;
    /**
     * Not final because run replaces it with the next page's request on every pass.
     */
    private PelnenixAPIRequest<T> apiRequest;

    public RetrieveAllTask(PelnenixAPIClient client, PelnenixAPIRequest<T> request, NetworkResult<List<T>> callback) {
        this.apiRequest = request;
        this.apiClient = client;
        this.callback = callback;
        // Bound to the main looper, so callbacks run on the main thread whichever thread builds
        // the task.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void run() {
        Vector<T> results = new Vector<>();
        try {
            String nextPage;
            do {
                PelnenixApiResponse<T> response = apiClient.executeRequest(apiRequest);
                // Each page adds exactly one element, its getResult value.
                results.add(response.getResult());
                nextPage = response.getNextPage();
                // A request is also built after the last page, with a null URL, but the loop ends
                // before executing it.
                apiRequest = new PelnenixAPIRequest<T>(apiRequest.getMethod(), nextPage, apiRequest.getResponseType(),
                        apiRequest.isAuthenticated());
            } while (nextPage != null);
            handler.post(new Runnable() {

                @Override
                public void run() {
                    callback.onSuccess(results, null);
                }
            });
        } catch (final APIError authApiError) {
            // An APIError on any page drops the pages already collected; only the error mapped by
            // AuthErrorMapper is delivered.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    callback.onError(AuthErrorMapper.mapApiError(authApiError));
                }
            });
        }
    }
}
