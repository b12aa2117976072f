/*
 * Turns the asynchronous callback into a blocking result. The callback methods store a response or
 * error under this object's monitor and call notifyAll, while get waits up to the timeout and then
 * returns or throws.
 */
package com.pelnenix.sdk.network.apiclient;

public class RequestFuture<RESPONSE> extends APIRequestCallback<RESPONSE> {

    private final int timeout;
    private boolean hasReceivedResult;
    private RESPONSE response;
    private APIError error;

    public RequestFuture(int timeout) {
        this.timeout = timeout;
    }

    public synchronized RESPONSE get() throws APIError {
        // A stored error wins over a stored response.
        if (error != null) {
            throw error;
        }
        if (hasReceivedResult) {
            return response;
        }
        try {
            wait(timeout);
        } catch (InterruptedException e) {
            // An interrupted wait is reported as a canceled request.
            error = new APIError(APIErrorReason.RequestCanceled);
        }
        if (error != null) {
            throw error;
        }
        // Example: with timeout 5000 and no callback within 5 s, wait returns and TimeoutError is
        // thrown.
        if (!hasReceivedResult) {
            throw new APIError(APIErrorReason.TimeoutError);
        }
        return response;
    }

    @Override
    public void onCanceled(ExecutionInfo executionInfo) {
        super.onCanceled(executionInfo);
        // Cancellation becomes a RequestCanceled error, so a thread blocked in get wakes and
        // throws.
        onError(executionInfo, new APIError(APIErrorReason.RequestCanceled));
    }

    @Override
    public synchronized void onError(ExecutionInfo executionInfo, APIError apiError) {
        error = apiError;
        notifyAll();
    }

    @Override
    public synchronized void onResponse(ExecutionInfo executionInfo, RESPONSE payload) {
        response = payload;
        hasReceivedResult = true;
        notifyAll();
    }


}
