/*
 * Gson model mapping the "error" and "message" JSON fields of an error body.
 */
package com.pelnenix.math.base;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
    @SerializedName("error")
    private String error;

    @SerializedName("message")
    private String message;
}
