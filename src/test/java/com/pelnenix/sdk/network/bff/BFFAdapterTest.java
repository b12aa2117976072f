/*
 * Sends a purchasingOptions query whose currency is not an ISO code through the app's BFFAdapter
 * and checks that the call fails with the operation's own error. Success is ignored, and the error
 * is caught through the subscription and awaited. It is then read as a PelnenixAPIError whose
 * first response error must carry the server's reason and message.
 */
package com.pelnenix.sdk.network.bff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.init.SdkHolder;

import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.sdk.network.bff.models.GraphqlQuery;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIError;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixApiResponse;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The error path of a GraphQL call through the started app's BFFAdapter (its data, unwrapped into
 * the caller's type, every solving and purchase job uses): an operation's own error (HTTP 200 with
 * "errors") fails the call with its type and message.
 */
@RunWith(StartRunner.class)
public class BFFAdapterTest {

    @Test
    public void anOperationsErrorFailsTheCallWithItsTypeAndMessage() throws Exception {
        // The base URL comes from the IAP library's configuration, so the query goes where
        // purchase queries go.
        String endpoint = SdkHolder.getPelnenixFoundationConfiguration().getFoundation().getIapLibConfig().getEndpointBaseUrl();
        AtomicReference<Throwable> error = new AtomicReference<>();
        SdkHolder.getBffAdapter().execQuery(new GraphqlQuery("purchasingOptions", Collections.singletonMap("currency", "dollars")), endpoint, Object.class)
                .subscribe(r -> { }, error::set);
        assertTrue(AppStart.await(() -> error.get() != null));
        // A different error type fails here with a ClassCastException rather than an assertion.
        PelnenixApiResponse.ResponseError first = ((PelnenixAPIError) error.get()).getResponseErrors()[0];
        assertEquals("BadRequest", first.getReason());
        assertEquals("currency must be an ISO 4217 code", first.getMessage());
    }
}
