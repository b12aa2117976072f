/*
 * Builds GraphQL requests and runs them through PelnenixAPIClient. createAPIRequest wraps a
 * GraphqlQuery in an anonymous POST PelnenixAPIRequest. Its parseResponse installs a Gson
 * deserializer that reads the payload stored under one key of the reply's data object, then
 * converts data and errors into a PelnenixApiResponse. execQuery builds such a request, using the
 * query's operation name as that key, and submits it through the client's Single form, so each
 * subscription gets one success or one error.
 */
package com.pelnenix.sdk.network.bff;

import androidx.annotation.NonNull;

import com.pelnenix.sdk.network.apiclient.Method;
import com.pelnenix.sdk.network.bff.models.GraphqlData;
import com.pelnenix.sdk.network.bff.models.GraphqlError;
import com.pelnenix.sdk.network.bff.models.GraphqlQuery;
import com.pelnenix.sdk.network.bff.models.GraphqlResponse;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIRequest;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixApiResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a GraphqlQuery into a POST PelnenixAPIRequest and maps the GraphQL reply (data plus errors)
 * onto a PelnenixApiResponse, so callers handle it like any other API response.
 */
public class BFFAdapter {

    /**
     * Used only by execQuery; the createAPIRequest overloads just build requests and never submit
     * them.
     */
    private final PelnenixAPIClient apiClient;

    public BFFAdapter(PelnenixAPIClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * The query's operation name is the data key: for an operation named getUser, the payload is
     * read from data.getUser in the reply.
     */
    public <T> PelnenixAPIRequest<T> createAPIRequest(GraphqlQuery query, String uri, Class<T> responseDataClass, boolean isAuthenticated) {
        return createAPIRequest(query, uri, query.getOperationName(), responseDataClass, isAuthenticated);
    }

    /**
     * Submits without an access token, because isAuthenticated defaults to false.
     */
    public <T> Single<PelnenixApiResponse<T>> execQuery(GraphqlQuery query, String uri, Class<T> responseDataClass) {
        return execQuery(query, uri, responseDataClass, false);
    }

    public PelnenixAPIClient getApiClient() {
        return apiClient;
    }

    public <T> PelnenixAPIRequest<T> createAPIRequest(GraphqlQuery query, String uri, String responseDataKey, Class<T> responseDataClass, boolean isAuthenticated) {
        // Rebuilds PelnenixApiResponse<T> as a runtime type from the Class argument, since the
        // erased T alone cannot tell the request which type it yields; the cast is unchecked.
        TypeToken<PelnenixApiResponse<T>> responseType = (TypeToken<PelnenixApiResponse<T>>) TypeToken.getParameterized(PelnenixApiResponse.class, responseDataClass);

        PelnenixAPIRequest<T> request = new PelnenixAPIRequest<T>(Method.POST, uri, responseType, isAuthenticated) {

            @NonNull
            private PelnenixApiResponse<T> mapGraphToPelnenixApiResponse(GraphqlResponse<T> response, int errorCode) {
                final PelnenixApiResponse<T> newResponse = new PelnenixApiResponse<>();
                if (response.getData() != null) {
                    newResponse.setResult(response.getData().getData());
                }
                // A reply without an errors array leaves the response's errors unset; an empty
                // array yields a zero-length array.
                if (response.getErrors() != null) {
                    String errorCodeResponse = String.valueOf(errorCode);
                    List<PelnenixApiResponse.ResponseError> responseErrors = new ArrayList<>();
                    for (GraphqlError error : response.getErrors()) {
                        PelnenixApiResponse.ResponseError responseError = new PelnenixApiResponse.ResponseError();
                        responseError.setMessage(error.getMessage());
                        responseError.setReason(error.getErrorType());
                        responseError.setCode(errorCodeResponse);
                        responseError.setExtensions(error.getExtensions());
                        responseErrors.add(responseError);
                    }
                    newResponse.setErrors(responseErrors.toArray(new PelnenixApiResponse.ResponseError[responseErrors.size()]));
                }
                newResponse.setHttpCode(errorCode);
                return newResponse;
            }

            @Override
            public PelnenixApiResponse<T> parseResponse(int responseCode, byte[] responseBytes, String rawResponse, String contentType) throws Exception {

                final GsonBuilder gsonBuilder = new GsonBuilder();
                // Runs for the data object of the reply and keeps only the element under
                // responseDataKey; other keys inside data are ignored.
                final JsonDeserializer<GraphqlData> deserializer = (json, typeOfT, context) -> {
                    final JsonElement jsonData = json.getAsJsonObject().get(responseDataKey);
                    final Gson gson = new Gson();
                    // A plain Gson without the custom adapter maps the element onto GraphqlData,
                    // so this deserializer is not re-entered.
                    final GraphqlData graphqlData = GsonInstrumentation.fromJson(gson, jsonData, GraphqlData.class);
                    // For {"data":{"getUser":null}} the element is JsonNull; skipping that case
                    // keeps getAsJsonObject, which throws on JsonNull, from running.
                    if (jsonData != JsonNull.INSTANCE && graphqlData != null) {
                        // The typed payload goes through the context, so it is read with the
                        // configured Gson rather than the plain one above.
                        graphqlData.setData(context.deserialize(jsonData.getAsJsonObject(), TypeToken.getParameterized(responseDataClass).getType()));
                    }
                    return graphqlData;
                };
                gsonBuilder.registerTypeAdapter(GraphqlData.class, deserializer);

                TypeToken<GraphqlResponse<T>> typeToken = (TypeToken<GraphqlResponse<T>>) TypeToken.getParameterized(GraphqlResponse.class, responseDataClass);
                // A new Gson is built per response because the deserializer captures this
                // request's key and payload class.
                final Gson gson = gsonBuilder.create();
                final GraphqlResponse<T> graphqlResponse = GsonInstrumentation.fromJson(gson, rawResponse, typeToken.getType());
                PelnenixApiResponse<T> mappedPelnenixApiResponse = mapGraphToPelnenixApiResponse(graphqlResponse, responseCode);
                // The mapped response goes to validateResponse, inherited from PelnenixAPIRequest,
                // and its return value is what the request yields.
                return validateResponse(mappedPelnenixApiResponse);
            }
        };

        request.setBody(query);
        request.setBodyContentType("application/json");
        return request;
    }

    public <T> Single<PelnenixApiResponse<T>> execQuery(GraphqlQuery query, String uri, Class<T> responseDataClass, boolean isAuthenticated) {
        // Goes through the overload that uses the operation name as the data key.
        PelnenixAPIRequest<T> request = createAPIRequest(query, uri, responseDataClass, isAuthenticated);
        return apiClient.submitRequestSingle(request);
    }
}
