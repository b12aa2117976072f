/*
 * toValue returns the int that Volley's Request.Method uses for each method.
 */
package com.pelnenix.sdk.network.apiclient;

import com.android.volley.Request;

/**
 * HTTP method of an APIRequest, with its Volley value.
 */
public enum Method {
    GET(Request.Method.GET),
    POST(Request.Method.POST);

    private final int value;

    Method(int value) {
        this.value = value;
    }

    public int toValue() {
        return value;
    }
}
