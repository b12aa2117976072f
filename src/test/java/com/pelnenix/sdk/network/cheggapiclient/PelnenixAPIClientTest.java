package com.pelnenix.sdk.network.cheggapiclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.init.SdkHolder;
import app.init.TestSdk;

import com.google.gson.reflect.TypeToken;
import com.pelnenix.sdk.network.apiclient.APIError;
import com.pelnenix.sdk.network.apiclient.APIRequestCallback;
import com.pelnenix.sdk.network.apiclient.ExecutionInfo;
import com.pelnenix.sdk.network.apiclient.Method;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 21's transport: a request through PelnenixAPIClient goes to Foundation.baseOdinUrl with the
 * client's Basic credentials (the config-lib keys), the device and session headers, and its reply
 * is parsed; a rejected request reaches the caller as an APIError with the server's status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PelnenixAPIClientTest {

    private final AtomicReference<Object> outcome = new AtomicReference<>();

    @Before
    public void startSdk() {
        TestSdk.start();
    }

    @Test
    public void aRequestCarriesTheClientCredentialsAndItsReplyIsParsed() throws Exception {
        submit(latestTermsRequest());
        assertTrue(TestSdk.await(() -> outcome.get() != null));
        PelnenixApiResponse<List<Map<String, Object>>> response = (PelnenixApiResponse<List<Map<String, Object>>>) outcome.get();
        assertEquals(1.0, response.getResult().get(0).get("tosDocumentId"));
        assertTrue(String.valueOf(response.getResult().get(0).get("touurl")).startsWith("http://localhost:8765/tos/"));
    }

    @Test
    public void aRejectedRequestReachesTheCallerAsAnApiErrorWithItsStatus() throws Exception {
        PelnenixAPIRequest<List<Map<String, Object>>> request = latestTermsRequest();
        request.setHeader("Authorization", "Basic bm90OnRoZS1jbGllbnQ=");
        submit(request);
        assertTrue(TestSdk.await(() -> outcome.get() != null));
        assertEquals(401, ((APIError) outcome.get()).getStatusCode());
    }

    private static PelnenixAPIRequest<List<Map<String, Object>>> latestTermsRequest() {
        return new PelnenixAPIRequest<>(Method.GET, "v1/tos/_/latest",
                new TypeToken<PelnenixApiResponse<List<Map<String, Object>>>>() {}, false);
    }

    private void submit(PelnenixAPIRequest<List<Map<String, Object>>> request) {
        SdkHolder.getPelnenixApiClient().submitRequest(request, new APIRequestCallback<PelnenixApiResponse<List<Map<String, Object>>>>() {
            @Override
            public void onError(ExecutionInfo executionInfo, APIError apiError) {
                outcome.set(apiError);
            }

            @Override
            public void onResponse(ExecutionInfo executionInfo, PelnenixApiResponse<List<Map<String, Object>>> response) {
                outcome.set(response);
            }
        });
    }
}
