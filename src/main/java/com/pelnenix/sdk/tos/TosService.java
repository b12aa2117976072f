/*
 * Loads and accepts TOS versions through PelnenixAPIClient. fetchLatestTos starts a background
 * thread that runs three blocking requests in order: the latest-TOS list, then the terms body,
 * then the privacy body. It delivers the filled document or the error to the main thread through
 * MainThreadExecutor, so TosCallback methods run on the UI thread. acceptTos instead uses the
 * client's asynchronous submitRequest and calls the callback from the client's own callback.
 * isTosNotAcceptedError lets callers recognize the server's TOS rejection.
 */
package com.pelnenix.sdk.tos;

import android.os.Process;

import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.network.apiclient.APIError;
import com.pelnenix.sdk.network.apiclient.APIRequest;
import com.pelnenix.sdk.network.apiclient.ExecutionInfo;
import com.pelnenix.sdk.network.apiclient.MainThreadExecutor;
import com.pelnenix.sdk.network.apiclient.Method;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIError;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIRequest;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIRequestCallback;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixApiResponse;
import com.pelnenix.sdk.utils.Utils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TosService {

    private final PelnenixAPIClient apiClient;
    private final MainThreadExecutor mainThreadExecutor;
    private static final String latestTosPath = "v1/tos/_/latest";
    /**
     * The accept endpoint is a fixed path and carries the document id in the JSON body.
     */
    private static final String acceptTosPath = "v1/my/tos";

    @Inject
    public TosService(PelnenixAPIClient apiClient, MainThreadExecutor mainThreadExecutor) {
        this.apiClient = apiClient;
        this.mainThreadExecutor = mainThreadExecutor;
    }

    /**
     * Must run off the main thread, because executeRequest blocks until the response arrives.
     */
    private void fetchLatestTosFromServer(final TosCallback<TosDocument> callback) {

        Logger.d("getting latest TOS from server");
        APIRequest<PelnenixApiResponse<TosDocument[]>> request =
                new PelnenixAPIRequest<TosDocument[]>(
                        Method.GET,
                        latestTosPath,
                        new TypeToken<PelnenixApiResponse<TosDocument[]>>() {
                        },
                        false);
        // Caching is turned off so every call asks the server for the current version.
        request.setShouldCacheResponses(false);
        try {
            PelnenixApiResponse<TosDocument[]> latestTosResponse = apiClient.executeRequest(request);
            // A failure in any of the three steps goes to the single catch. If the privacy fetch
            // fails, the terms text already downloaded is discarded and only onError is delivered.
            final TosDocument document = selectLatestTos(latestTosResponse.getResult());
            document.termsContent = fetchDocument(document.termsUrl);
            document.privacyContent = fetchDocument(document.privacyUrl);
            // Success and failure are both posted to the main thread, so UI code in the callback
            // can touch views directly.
            mainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(document);
                }
            });
        } catch (final APIError error) {
            Logger.e("failed to get latest TOS from server due to error:%s", error);
            mainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The low-level APIError is wrapped in a PelnenixAPIError, the only error type
                    // TosCallback accepts.
                    callback.onError(new PelnenixAPIError(error));
                }
            });
        }
    }

    public void fetchLatestTos(final TosCallback<TosDocument> callback) {
        // A new thread is started on each call, with no pooling and no cancellation; overlapping
        // calls run in parallel.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Background priority keeps the download from competing with the UI thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                fetchLatestTosFromServer(callback);
            }
        }).start();
    }

    private TosDocument selectLatestTos(TosDocument[] result) throws APIError {
        // Only the first element is used, and an empty array becomes an APIError, so the caller
        // gets onError rather than an exception. For example, [] leads to the message "latest TOS
        // response is empty".
        if (result.length == 0) {
            throw new APIError("latest TOS response is empty");
        }
        TosDocument tosDocument = result[0];
        // Both URLs are required, because fetchLatestTosFromServer downloads both bodies; a
        // missing one is reported as an error before any download starts.
        if (Utils.isEmpty(tosDocument.termsUrl) || Utils.isEmpty(tosDocument.privacyUrl)) {
            throw new APIError("latest TOS response doesn't contain url to terms of use");
        }
        return tosDocument;
    }

    private String fetchDocument(String url) throws APIError {
        // A plain APIRequest typed to String takes the URL from the document and returns the raw
        // response body, not a PelnenixApiResponse envelope.
        APIRequest<String> documentRequest = new APIRequest<String>(Method.GET, url, String.class, false);
        documentRequest.setShouldCacheResponses(false);
        String content = apiClient.executeRequest(documentRequest);
        return content;
    }

    public void acceptTos(final int documentId, final TosCallback<Void> callback) {
        Logger.d("sending accept TOS version:%d request to server", documentId);
        PelnenixAPIRequest<Void> request = new PelnenixAPIRequest<Void>(Method.POST, acceptTosPath,
                new TypeToken<PelnenixApiResponse<Void>>() {},
                true);
        request.setBlockLevel(1);
        JsonObject body = new JsonObject();
        // The property name matches TosDocument's serialized id name, "tosDocumentId".
        body.addProperty("tosDocumentId", documentId);
        request.setBody(body);
        apiClient.submitRequest(request, new PelnenixAPIRequestCallback<Void>() {
            @Override
            public void onError(ExecutionInfo executionInfo, PelnenixAPIError error) {
                Logger.e("failed to accept TOS version:%d in server", documentId);
                callback.onError(error);
            }

            @Override
            public void onResponse(ExecutionInfo executionInfo, PelnenixApiResponse<Void> response) {
                // Void has no value, so success is reported with null.
                callback.onSuccess(null);
            }
        });
    }

    /**
     * True only for status 403 when the first response error has code "17"; false when there are
     * no response errors.
     */
    public boolean isTosNotAcceptedError(PelnenixAPIError e) {
        return e.getStatusCode() == 403
                && e.getResponseErrors() != null
                && e.getResponseErrors().length > 0
                && "17".equals(e.getResponseErrors()[0].getCode());
    }

}
