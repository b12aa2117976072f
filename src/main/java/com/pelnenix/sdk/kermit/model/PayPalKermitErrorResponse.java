/*
 * Holds an error body whose JSON keys error_reason and error_code Gson maps onto these fields.
 */
package com.pelnenix.sdk.kermit.model;

import com.google.gson.annotations.SerializedName;

public class PayPalKermitErrorResponse {
    @SerializedName("error_reason")
    public String errorReason;

    @SerializedName("error_code")
    public int errorCode;
}
