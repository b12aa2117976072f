/*
 * Volley error wrapper that classifies the wrapped error once, at construction, into an
 * APIErrorReason, an HTTP status code and a raw response body, which APIError then copies.
 * Wrapping an existing PelnenixVolleyError copies its analysis instead of classifying it again.
 */
package com.pelnenix.sdk.network.apiclient;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Wrapper for analyzing errors returned by Volley and returning them in an easier to use format.
 */
class PelnenixVolleyError extends VolleyError {
    private APIErrorReason reason = APIErrorReason.GeneralError;
    private String rawResponse;
    /**
     * Stays NO_STATUS_CODE when the wrapped error carries no network response.
     */
    private int statusCode = APIError.NO_STATUS_CODE;

    public PelnenixVolleyError(VolleyError throwable) {
        super(throwable);
        analyzeError(throwable);
    }

    /**
     * A null error leaves the defaults GeneralError and NO_STATUS_CODE in place.
     */
    private void analyzeError(VolleyError throwable) {
        if (throwable == null) {
            return;
        }

        // An existing PelnenixVolleyError has its analysis copied, because it matches none of the
        // Volley subtypes below and would fall back to GeneralError.
        if (throwable instanceof PelnenixVolleyError) {
            PelnenixVolleyError existingPelnenixVolleyError = ((PelnenixVolleyError) throwable);
            // copy fields
            reason = existingPelnenixVolleyError.reason;
            statusCode = existingPelnenixVolleyError.statusCode;
            rawResponse = existingPelnenixVolleyError.rawResponse;
            return;
        }

        // Order matters here: Volley's ServerError extends NetworkError, so it is tested before
        // the NetworkError branch, or server failures would map to NetworkError. Types that match
        // no branch keep GeneralError.
        if (throwable instanceof ParseError) {
            reason = APIErrorReason.ParseError;
        } else if (throwable instanceof ServerError) {
            reason = APIErrorReason.ServerError;
        } else if (throwable instanceof AuthFailureError) {
            reason = APIErrorReason.AuthenticationError;
        } else if (throwable instanceof TimeoutError) {
            reason = APIErrorReason.TimeoutError;
        } else if (throwable instanceof NoConnectionError || throwable instanceof NetworkError) {
            reason = APIErrorReason.NetworkError;
        }

        // Status and body are read for every error type, not only server errors. The bytes are
        // decoded with the platform default charset, and a null data array leaves rawResponse
        // null.
        NetworkResponse networkResponse = throwable.networkResponse;
        if (networkResponse != null) {
            statusCode = networkResponse.statusCode;
            byte[] data = networkResponse.data;
            if (data != null) {
                rawResponse = new String(data);
            }
        }
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public APIErrorReason getReason() {
        return reason;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String toString() {
        return "PelnenixVolleyError{" +
                "statusCode=" + statusCode +
                ", reason=" + reason +
                ", rawResponse=" + rawResponse +
                '}';
    }
}
