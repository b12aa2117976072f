/*
 * Callback contract for a request: subclasses must implement onError and onResponse, while
 * onResponseInBackgroundThread does nothing by default and onCanceled only logs the URL when
 * execution info exists.
 */
package com.pelnenix.sdk.network.apiclient;

import com.pelnenix.sdk.log.Logger;

public abstract class APIRequestCallback<RESPONSE> {
    public abstract void onError(ExecutionInfo executionInfo, APIError apiError);

    public void onResponseInBackgroundThread(ExecutionInfo executionInfo, RESPONSE response) {

    }

    public abstract void onResponse(ExecutionInfo executionInfo, RESPONSE response);

    public void onCanceled(ExecutionInfo executionInfo) {
        if (executionInfo != null) {
            Logger.d("request was canceled %s", executionInfo.url);
        }
    }
}
