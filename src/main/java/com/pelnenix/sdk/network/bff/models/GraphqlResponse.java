/*
 * Gson model of a whole GraphQL reply: data holds the GraphqlData wrapper and errors the error
 * list. Either stays null when its key is missing from the JSON, and BFFAdapter checks for that
 * before mapping.
 */
package com.pelnenix.sdk.network.bff.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GraphqlResponse<T> {

    @SerializedName("data")
    private GraphqlData<T> data;

    @SerializedName("errors")
    private List<GraphqlError> errors;


    public GraphqlData<T> getData() {
        return data;
    }

    public List<GraphqlError> getErrors() {
        return errors;
    }


    public void setData(GraphqlData<T> data) {
        this.data = data;
    }

    public void setErrors(List<GraphqlError> errors) {
        this.errors = errors;
    }
}
