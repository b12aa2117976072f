/*
 * Exception for failed API calls that carries an HTTP status code, an APIErrorReason and the raw
 * response body. Constructors that receive a cause run analyzeError, which hands Volley errors to
 * PelnenixVolleyError and copies its status, reason and body. Other causes keep the defaults
 * GeneralError and NO_STATUS_CODE. getMessage falls back to the reason's text when no message was
 * given.
 */
package com.pelnenix.sdk.network.apiclient;

import com.android.volley.VolleyError;
import com.pelnenix.sdk.utils.Utils;

public class APIError extends Exception {
    /**
     * Sentinel status meaning no HTTP status was available, as for a non-Volley cause or a Volley
     * error without a network response.
     */
    public static final int NO_STATUS_CODE = -100;
    private int statusCode = NO_STATUS_CODE;
    private APIErrorReason reason = APIErrorReason.GeneralError;
    private String rawResponse;

    /**
     * Passes a null message, so getMessage returns the analyzed reason's text, such as "request
     * timed out" for a Volley TimeoutError.
     */
    public APIError(Throwable throwable) {
        this(null, throwable);
    }

    public APIError(String message) {
        super(message);
    }

    public APIError(String message, Throwable throwable) {
        super(message, throwable);
        analyzeError(throwable);
    }

    /**
     * Copies status, reason and raw body only; message and cause are not carried over, so
     * getMessage yields the reason text.
     */
    public APIError(APIError that) {
        this.rawResponse = that.rawResponse;
        this.statusCode = that.statusCode;
        this.reason = that.reason;
    }

    public APIError(APIErrorReason reason) {
        this(reason.toString());
        setReason(reason);
    }

    private void analyzeError(Throwable throwable) {
        PelnenixVolleyError volleyError;
        if (throwable == null) {
            return;
        }
        if (throwable instanceof PelnenixVolleyError) {
            volleyError = (PelnenixVolleyError) throwable;
        } else if (throwable instanceof VolleyError) {
            // Plain Volley errors are wrapped so that status and reason mapping lives only in
            // PelnenixVolleyError.
            volleyError = new PelnenixVolleyError((VolleyError) throwable);
        } else {
            return;
        }

        setStatusCode(volleyError.getStatusCode());
        setReason(volleyError.getReason());
        setRawResponse(volleyError.getRawResponse());
    }

    public String getMessage() {
        String message = super.getMessage();
        return Utils.isEmpty(message) ? reason.toString() : message;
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

    public boolean isNetworkError() {
        return reason.isNetworkError();
    }

    protected void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    protected void setReason(APIErrorReason reason) {
        this.reason = reason;
    }

    protected void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String toString() {
        return "APIError{" +
                "statusCode=" + statusCode +
                ", reason=" + reason +
                ", rawResponse=" + rawResponse +
                '}';
    }
}
