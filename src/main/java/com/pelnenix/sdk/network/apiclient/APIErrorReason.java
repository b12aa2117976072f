package com.pelnenix.sdk.network.apiclient;

/**
 * Categories of request failure. toString gives the readable text that APIError.getMessage falls
 * back to.
 */
public enum APIErrorReason {
    /**
     * failed to parse response
     */
    ParseError,
    /**
     * server error response
     */
    ServerError,
    /**
     * request failed due to authentication error
     */
    AuthenticationError,
    /**
     * network failure
     */
    NetworkError,
    /**
     * failed to connect to server
     */
    NoConnectionError,
    /**
     * request timed out
     */
    TimeoutError,
    /**
     * unknown error
     */
    GeneralError,

    APIErrorResponse,

    RequestCanceled,

    TOSDeclined,

    InvalidParameters,

    InProgress;

    /**
     * Only these three connectivity reasons count as network errors. PelnenixVolleyError maps
     * Volley's NoConnectionError to NetworkError, so that still counts.
     */
    public boolean isNetworkError() {
        switch (this) {
            case NetworkError:
            case NoConnectionError:
            case TimeoutError:
                return true;
        }
        return false;
    }

    @Override
    public String toString() {
        switch (this) {
            case NetworkError:
                return "network failure";
            case NoConnectionError:
                return "failed to connect to server";
            case TimeoutError:
                return "request timed out";
            case ParseError:
                return "failed to parse response";
            case ServerError:
                return "server error response";
            case AuthenticationError:
                return "request failed due to authentication error that was received from server";
            case GeneralError:
                return "general (unspecified) error";
            case APIErrorResponse:
                return "response content contains API errors";
            case RequestCanceled:
                return "request was canceled";
            case TOSDeclined:
                return "Terms of service declined";
            case InvalidParameters:
                return "One of the login values is missing or invalid";
            case InProgress:
                return "request is already in progress";
        }
        // Reached only by a constant that has no case above. Every current constant has one.
        return "unknown error";
    }
}
