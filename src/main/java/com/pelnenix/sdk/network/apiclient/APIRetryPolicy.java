/*
 * Volley retry policy that sleeps on the calling thread before each allowed retry. The wait starts
 * at a random whole number of seconds from 2 to 5 and is multiplied by the backoff factor after
 * each sleep. The reported timeout never grows.
 */
package com.pelnenix.sdk.network.apiclient;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.pelnenix.sdk.log.Logger;

import java.util.Random;

class APIRetryPolicy implements RetryPolicy {
    private static final int MAX_SLEEP_SECONDS = 5;
    private static final int MIN_SLEEP_SECONDS = 2;
    private final int maxRetryCount;
    private final int requestTimeout;
    private final float retryBackoffFactor;
    private int currentRetryAttempts = 0;
    private long currentSleepTime;

    public APIRetryPolicy(int requestTimeout, int maxRetryCount, float retryBackoffFactor) {
        this.requestTimeout = requestTimeout;
        this.maxRetryCount = maxRetryCount;
        this.retryBackoffFactor = retryBackoffFactor;
        currentSleepTime = (MIN_SLEEP_SECONDS + new Random().nextInt(MAX_SLEEP_SECONDS - MIN_SLEEP_SECONDS + 1)) * 1000;
    }

    public int getCurrentRetryCount() {
        return currentRetryAttempts;
    }

    public int getCurrentTimeout() {
        return requestTimeout;
    }

    public void retry(VolleyError error) throws VolleyError {
        // The counter is incremented even when the check fails: with maxRetryCount 2, the first
        // two calls sleep and the third rethrows; with 0, the first call rethrows.
        if (currentRetryAttempts++ < maxRetryCount) {
            try {
                Logger.d("sleeping %d ms before next retry (%d of %d)", currentSleepTime, currentRetryAttempts, maxRetryCount);
                Thread.sleep(currentSleepTime);
                // The long-times-float product is truncated back to long, so 3000 ms times 1.5
                // gives 4500 ms. An interrupted sleep rethrows the original error.
                currentSleepTime *= retryBackoffFactor;
            } catch (InterruptedException e) {
                throw error;
            }
        } else {
            throw error;
        }
    }
}
