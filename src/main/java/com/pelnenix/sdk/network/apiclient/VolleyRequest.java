/*
 * Adapts an APIRequest to Volley, taking the method, URL, headers, body, content type and cache
 * key from the APIRequest. On a worker thread, parseNetworkResponse records status, headers and
 * body into the request's ExecutionInfo, decides the cache entry and turns the body into the
 * requested type. It calls onResponseInBackgroundThread before Volley hands the same payload to
 * deliverResponse. Failures become Volley errors, which the error listener given to super converts
 * back to an APIError for the callback.
 */
package com.pelnenix.sdk.network.apiclient;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.pelnenix.sdk.log.Logger;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class VolleyRequest<RESPONSE> extends Request<RESPONSE> {

    private final APIRequest<RESPONSE> request;
    private final APIRequestCallback<RESPONSE> callback;
    /**
     * Removed from the APIRequest header map in the constructor, which changes that map, and
     * returned from getBodyContentType instead of being sent as a header.
     */
    private final String contentTypeHeader;

    public VolleyRequest(APIRequest<RESPONSE> apiRequest, APIRequestCallback<RESPONSE> callback) {
        // The listener runs when Volley delivers an error, and it always reports an APIError
        // together with the request's ExecutionInfo.
        super(apiRequest.getMethod().toValue(), apiRequest.getUrl(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                APIError apiError;
                // An APIError thrown during parsing arrives wrapped in PelnenixApiVolleyError.
                // Unwrapping it keeps the original APIError.
                if (volleyError instanceof PelnenixApiVolleyError) {
                    apiError = ((PelnenixApiVolleyError) volleyError).getApiError();
                } else {
                    apiError = new APIError(volleyError);
                }
                callback.onError(apiRequest.getExecutionInfo(), apiError);
            }
        });
        request = apiRequest;
        this.callback = callback;
        contentTypeHeader = apiRequest.getHeaders() != null ? apiRequest.getHeaders().remove("Content-Type") : null;
        // This is the initial cache flag; parseNetworkResponse turns caching on later when
        // shouldCacheResponses is true.
        setShouldCache(apiRequest.isUseCache());
    }

    private boolean isVoidResponseType(TypeToken<RESPONSE> type) {
        // A missing type token counts as no payload, the same as Void.
        return type == null || Void.class.equals(type.getRawType());
    }

    private void logResponse(NetworkResponse networkResponse) {
        if (networkResponse == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("received response for:").append(request.getUrl()).append("\n");
        builder.append(networkResponse.statusCode).append("\n");
        Map<String, String> headers = networkResponse.headers;
        if (headers != null) {
            for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                builder.append(headerEntry.getKey()).append(" : ").append(headerEntry.getValue()).append("\n");
            }
        }
        byte[] data = networkResponse.data;
        if (data != null) {
            // Decoded with the platform default charset, and only for the log line.
            builder.append(new String(data));
        }
        Logger.d(builder.toString());
    }


    @Override
    public void cancel() {
        super.cancel();
        // The callback is told at once, rather than waiting for the queue to finish the request.
        callback.onCanceled(request.getExecutionInfo());
    }

    @Override
    protected void deliverResponse(RESPONSE payload) {
        callback.onResponse(request.getExecutionInfo(), payload);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] bytes = request.getBody();
        if (bytes == null) {
            // Null means the APIRequest has no body, so Volley's default body is used.
            return super.getBody();
        }
        return bytes;
    }

    @Override
    public String getBodyContentType() {
        return contentTypeHeader == null ? super.getBodyContentType() : contentTypeHeader;
    }

    @Override
    public String getCacheKey() {
        // POSTs with an identifier get distinct keys: a base key K and identifier q1 yield K=q1.
        // Two POSTs to one URL with different identifiers therefore don't share a cache entry.
        if (request != null && request.getMethod() != null
                && request.getMethod() == com.pelnenix.sdk.network.apiclient.Method.POST
                && request.getPostCacheIdentifier() != null) {
            return super.getCacheKey() + '=' + request.getPostCacheIdentifier();
        }
        return super.getCacheKey();
    }

    public APIRequestCallback<RESPONSE> getCallback() {
        return callback;
    }

    public ExecutionInfo getExecutionInfo() {
        return request.getExecutionInfo();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = request.getHeaders();
        // An empty header map is treated like a missing one.
        if (headers == null || headers.size() <= 0) {
            return super.getHeaders();
        }
        return headers;
    }

    public String getRequestTag() {
        return request.getRequestTag();
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Logs the failed response, then wraps the error. The error listener receives the
        // PelnenixVolleyError.
        logResponse(volleyError.networkResponse);
        PelnenixVolleyError modifiedError = new PelnenixVolleyError(volleyError);
        Logger.e("request %s failed with error: %s", request.getUrl(), modifiedError);
        return modifiedError;
    }

    @Override
    protected Response<RESPONSE> parseNetworkResponse(NetworkResponse networkResponse) {
        if (request.shouldCacheResponses()) {
            setShouldCache(true);
        }
        ExecutionInfo executionInfo = this.request.getExecutionInfo();
        // ExecutionInfo is filled before parsing, so it carries the status and raw bytes even when
        // parsing later fails.
        executionInfo.url = request.getUrl();
        executionInfo.httpStatusCode = networkResponse.statusCode;
        executionInfo.responseHeaders = networkResponse.headers;
        executionInfo.rawBytesResponse = networkResponse.data;
        logResponse(networkResponse);
        try {
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(networkResponse);
            // Without usable cache headers, cache successful responses for the request's own TTL
            if ((cacheEntry == null || cacheEntry.ttl == 0) && request.shouldCacheResponses() &&
                    networkResponse.statusCode == 200) {
                cacheEntry = new Cache.Entry();
                // With no ETag, an expired entry cannot be revalidated with a conditional request.
                cacheEntry.etag = null;
                cacheEntry.softTtl = System.currentTimeMillis() + request.getCacheTtl() * 1000L;
                cacheEntry.ttl = cacheEntry.softTtl;
                cacheEntry.data = networkResponse.data;
                cacheEntry.responseHeaders = networkResponse.headers;
            }
            TypeToken<RESPONSE> responseTypeToken = request.getResponseType();
            if (isVoidResponseType(responseTypeToken)) {
                return deliverResponse(null, cacheEntry);
            }
            if (byte[].class.equals(responseTypeToken.getRawType())) {
                // Raw bytes skip charset decoding, so rawResponse stays unset for this type.
                return deliverResponse((RESPONSE) networkResponse.data, cacheEntry);
            }
            String charset = parseCharset(networkResponse.headers);
            // An unknown charset name throws UnsupportedEncodingException here, which ends as a
            // ParseError in the generic catch.
            executionInfo.rawResponse = new String(networkResponse.data, charset);
            if (String.class.equals(responseTypeToken.getRawType())) {
                return deliverResponse((RESPONSE) executionInfo.rawResponse, cacheEntry);
            }
            // Any other type is parsed by the APIRequest from the status, the bytes, the decoded
            // text and the charset.
            RESPONSE responseObj = request.parseResponse(networkResponse.statusCode, networkResponse.data, executionInfo.rawResponse, charset);
            if (responseObj == null) {
                // A null parse result is reported as a ParseError and is not delivered.
                return Response.error(new ParseError(networkResponse));
            }
            return deliverResponse(responseObj, cacheEntry);
        } catch (APIError apiError) {
            return Response.error(new PelnenixApiVolleyError(apiError));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    private Response<RESPONSE> deliverResponse(RESPONSE payload, Cache.Entry cacheEntry) {
        // Runs on the network thread, before Volley posts the payload to deliverResponse through
        // the queue's executor.
        callback.onResponseInBackgroundThread(request.getExecutionInfo(), payload);
        return Response.success(payload, cacheEntry);
    }

    private static String parseCharset(Map<String, String> headers) {
        String contentTypeValue = headers.get("Content-Type");
        if (contentTypeValue != null) {
            String[] tokens = contentTypeValue.split(";");
            // Index 0 is the media type, so the scan starts at 1. For example, "text/html;
            // charset=ISO-8859-1" yields ISO-8859-1. The match on "charset" is case-sensitive, and
            // a quoted value keeps its quotes.
            for (int i = 1; i < tokens.length; i++) {
                String[] kvp = tokens[i].trim().split("=");
                if (kvp.length == 2 && kvp[0].equals("charset")) {
                    return kvp[1];
                }
            }
        }
        // A missing Content-Type header or a missing charset parameter falls back to UTF-8.
        return "UTF-8";
    }

}
