/*
 * Gson fills data by field name, so the JSON key must be data.
 */
package com.pelnenix.sdk.network.bff.models;

/**
 * The payload under one operation's key in a GraphQL reply's "data".
 */
public class GraphqlData<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
