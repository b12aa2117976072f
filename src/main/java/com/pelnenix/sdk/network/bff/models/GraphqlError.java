/*
 * Gson model of one entry in a GraphQL errors array. BFFAdapter copies message, errorType and
 * extensions into a PelnenixApiResponse.ResponseError, with errorType becoming its reason.
 */
package com.pelnenix.sdk.network.bff.models;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class GraphqlError {

    @SerializedName("message")
    private String message;

    @SerializedName("errorType")
    private String errorType;

    /**
     * Free-form values: Gson fills an Object-typed map with its default types, so JSON numbers
     * arrive as Double and nested objects as maps.
     */
    @SerializedName("extensions")
    private Map<String, Object> extensions;

    public String getErrorType() {
        return errorType;
    }

    public Map<String, Object> getExtensions() {
        return extensions;
    }

    public String getMessage() {
        return message;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setExtensions(Map<String, Object> extensions) {
        this.extensions = extensions;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
