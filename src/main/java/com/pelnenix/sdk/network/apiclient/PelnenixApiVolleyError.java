/*
 * Carries an APIError through Volley as a VolleyError, with the APIError as the cause and returned
 * unchanged by getApiError.
 */
package com.pelnenix.sdk.network.apiclient;

import com.android.volley.VolleyError;

public class PelnenixApiVolleyError extends VolleyError {
    private APIError apiError;

    public PelnenixApiVolleyError(APIError apiError) {
        super(apiError);
        this.apiError = apiError;
    }

    public APIError getApiError() {
        return apiError;
    }
}
