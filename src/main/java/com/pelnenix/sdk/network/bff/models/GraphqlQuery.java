/*
 * Gson serializes this through the SerializedName keys. variables is sent as given, so its values
 * must be types Gson can write, and with Gson's default settings a null map is left out.
 */
package com.pelnenix.sdk.network.bff.models;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Body of a GraphQL POST to the BFF: the operation name, which the server dispatches on and the
 * reply's "data" is keyed by, and its variables.
 */
public class GraphqlQuery {

    @SerializedName("operationName")
    private final String operationName;

    @SerializedName("variables")
    private final Map<String, ?> variables;

    public GraphqlQuery(String operationName, Map<String, ?> variables) {
        this.operationName = operationName;
        this.variables = variables;
    }

    public String getOperationName() {
        return operationName;
    }
}
