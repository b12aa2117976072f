/*
 * An APIError that also carries the structured ResponseError entries of a failed API response.
 * Entries come from another PelnenixAPIError or from the status-code constructor. When none are
 * held, getResponseErrors parses them from the raw response body. Failing that, it caches one
 * default entry, so the getter never returns null or an empty array.
 */
package com.pelnenix.sdk.network.cheggapiclient;

import com.pelnenix.sdk.network.apiclient.APIError;
import com.pelnenix.sdk.network.apiclient.APIErrorReason;
import com.pelnenix.sdk.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Arrays;

@Instrumented
public class PelnenixAPIError extends APIError {

    /**
     * Null until a constructor sets it or getResponseErrors fills it lazily; when copied from
     * another error, the same array object is shared.
     */
    private PelnenixApiResponse.ResponseError[] responseErrors;

    /**
     * Copy constructor
     */
    public PelnenixAPIError(PelnenixAPIError source) {
        super(source);
        this.responseErrors = source.responseErrors;
    }

    public PelnenixApiResponse.ResponseError[] getResponseErrors() {
        if (responseErrors == null || responseErrors.length == 0) {
            final String rawResponse = getRawResponse();
            if (!Utils.isEmpty(rawResponse)) {
                try {
                    // The raw body is read as a PelnenixApiResponse with no payload type, only to
                    // reach its errors.
                    responseErrors = ((PelnenixApiResponse<Void>) GsonInstrumentation.fromJson(new Gson(), rawResponse, new TypeToken<PelnenixApiResponse<Void>>() {
                    }.getType())).getErrors();
                } catch (JsonSyntaxException ignored) {
                    // Malformed JSON is treated like a body without errors, which leads to the
                    // default entry below.
                    responseErrors = null;
                }
            }
            if (responseErrors == null || responseErrors.length == 0) {
                // Fallback: one entry built from the status code as a string and the message. A
                // 503 with an unparseable body yields an entry whose first field is "503".
                responseErrors = new PelnenixApiResponse.ResponseError[]{
                        new PelnenixApiResponse.ResponseError(
                                String.valueOf(getStatusCode()),
                                getMessage(),
                                "",
                                "default error")
                };
            }
        }
        return responseErrors;
    }

    public PelnenixAPIError(APIError error) {
        super(error);
        // Only a PelnenixAPIError source brings its entries; other APIErrors leave them null, so
        // getResponseErrors later parses the raw response.
        if (error instanceof PelnenixAPIError) {
            PelnenixAPIError source = (PelnenixAPIError) error;
            this.responseErrors = source.responseErrors;
        }
    }

    public PelnenixAPIError(Throwable cause) {
        // The message is null; only the cause is kept.
        this(null, cause);
    }

    public PelnenixAPIError(@SuppressWarnings("SameParameterValue") int statusCode, PelnenixApiResponse.ResponseError[] responseErrors) {
        super("response contains api error");
        this.responseErrors = responseErrors;
        setStatusCode(statusCode);
        // Marks the error as an API error response, whatever entries were given.
        setReason(APIErrorReason.APIErrorResponse);
    }

    public PelnenixAPIError(String detailMessage) {
        super(detailMessage);
    }

    public PelnenixAPIError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public PelnenixAPIError(APIErrorReason reason) {
        super(reason);
    }

    @Override
    public String toString() {
        // Prints the field as it is, without the lazy lookup, so entries not yet loaded show as
        // null.
        return "PelnenixAPIError{" + super.toString() +
                ", responseErrors=" + Arrays.toString(responseErrors) + '}';
    }
}
