/*
 * Carries the outcome of one API call: a single result or a list of results, the server's error
 * entries, the HTTP status code, a next-page link and a network-failure flag. PelnenixAPIRequest
 * throws when the error array has entries and returns null when neither result form is present.
 * RetrieveAllTask collects getResult from each page and follows getNextPage until it is null.
 * ResponseError holds one server error as plain strings plus an extensions map.
 */
package com.pelnenix.sdk.network.cheggapiclient;

import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

public class PelnenixApiResponse<T> {
    /**
     * Defaults to false. It is written through setNetworkConnectionError and read through
     * isHasNetworkError, whose names do not match the field.
     */
    boolean mNetworkError = false;
    /**
     * A null or empty array counts as success in PelnenixAPIRequest. Any entry makes it throw
     * PelnenixAPIError together with httpCode.
     */
    private ResponseError[] errors;
    /**
     * RetrieveAllTask uses this as the URL of the next request and stops paging once it is null.
     */
    String nextPage;
    /**
     * Stays 0 unless setHttpCode is called.
     */
    int httpCode;
    T result;

    /**
     * Holds list responses; PelnenixAPIRequest treats a null or empty list like a missing result.
     */
    Vector<T> multiResults;

    public Vector<T> getAllResult() {
        return multiResults;
    }

    public ResponseError[] getErrors() {
        return errors;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getNextPage() {
        return nextPage;
    }

    public T getResult() {
        return result;
    }

    public boolean isHasNetworkError() {
        return mNetworkError;
    }

    public void setAllResult(Vector<T> result) {
        this.multiResults = result;
    }

    public void setErrors(ResponseError[] errors) {
        this.errors = errors;
    }

    public void setHttpCode(int code) {
        this.httpCode = code;
    }

    public void setNetworkConnectionError(boolean mNetwrokError) {
        this.mNetworkError = mNetwrokError;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each error through ResponseError.toString, and prints "null" when
        // the array itself is null.
        return "PelnenixApiResponse{" +
                "errors=" + Arrays.toString(errors) +
                ", nextPage=" + nextPage  +
                ", httpCode=" + httpCode +
                ", result=" + result +
                ", multiResults=" + multiResults +
                ", mNetworkError=" + mNetworkError +
                '}';
    }

    public static class ResponseError {
        /**
         * Neither constructor sets this, so it stays null until setExtensions is called.
         */
        private Map<String, Object> extensions;
        private String message;
        private String code;
        private String entity;
        private String reason;

        /**
         * The arguments come in the order code, message, entity, reason, which differs from the
         * field order; extensions is left null.
         */
        public ResponseError(String code, String message, String entity, String reason) {
            this.message = message;
            this.code = code;
            this.entity = entity;
            this.reason = reason;
        }

        /**
         * Leaves every field null, to be filled through the setters.
         */
        public ResponseError() {

        }

        public String getCode() {
            return code;
        }

        public String getEntity() {
            return entity;
        }

        public Map<String, Object> getExtensions() {
            return extensions;
        }

        public String getMessage() {
            return message;
        }

        public String getReason() {
            return reason;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setEntity(String entity) {
            this.entity = entity;
        }

        public void setExtensions(Map<String, Object> extensions) {
            this.extensions = extensions;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        @Override
        public String toString() {
            return "ResponseError{" +
                    "message=" + message +
                    ", code=" + code +
                    ", entity=" + entity +
                    ", reason=" + reason +
                    ", extensions=" + extensions +
                    '}';
        }
    }
}
