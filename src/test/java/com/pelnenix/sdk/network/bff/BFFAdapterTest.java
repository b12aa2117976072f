package com.pelnenix.sdk.network.bff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.init.SdkHolder;
import app.init.TestSdk;

import com.pelnenix.sdk.network.bff.models.GraphqlQuery;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIError;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixApiResponse;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A GraphQL call through BFFAdapter: the operation's data is unwrapped from "data" into the
 * caller's type, and an operation's own error (HTTP 200 with "errors") fails the call with its
 * type and message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BFFAdapterTest {

    /** The reply type of purchasingOptions, as the caller declares it. */
    public static class Options {
        List<Map<String, String>> productOptions;
    }

    @Test
    public void theOperationsDataIsUnwrappedAndItsErrorsFailTheCall() throws Exception {
        TestSdk.start();
        String endpoint = SdkHolder.getPelnenixFoundationConfiguration().getFoundation().getIapLibConfig().getEndpointBaseUrl();

        PelnenixApiResponse<Options> reply = query(endpoint, "USD");
        assertEquals(2, reply.getResult().productOptions.size());
        assertEquals("local.math.monthly", reply.getResult().productOptions.get(0).get("inAppProductId"));

        AtomicReference<Throwable> error = new AtomicReference<>();
        SdkHolder.getBffAdapter().execQuery(new GraphqlQuery("purchasingOptions", Collections.singletonMap("currency", "dollars")), endpoint, Options.class)
                .subscribe(r -> { }, error::set);
        assertTrue(TestSdk.await(() -> error.get() != null));
        PelnenixApiResponse.ResponseError first = ((PelnenixAPIError) error.get()).getResponseErrors()[0];
        assertEquals("BadRequest", first.getReason());
        assertEquals("currency must be an ISO 4217 code", first.getMessage());
    }

    private static PelnenixApiResponse<Options> query(String endpoint, String currency) throws Exception {
        AtomicReference<PelnenixApiResponse<Options>> reply = new AtomicReference<>();
        SdkHolder.getBffAdapter().execQuery(new GraphqlQuery("purchasingOptions", Collections.singletonMap("currency", currency)), endpoint, Options.class)
                .subscribe(reply::set, Throwable::printStackTrace);
        assertTrue(TestSdk.await(() -> reply.get() != null));
        return reply.get();
    }
}
