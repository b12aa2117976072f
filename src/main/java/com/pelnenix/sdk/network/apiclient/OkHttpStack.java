/*
 * A Volley HTTP stack that opens each connection through an OkHttp 2 OkUrlFactory wrapped by New
 * Relic instrumentation, instead of a plain HttpURLConnection.
 */
package com.pelnenix.sdk.network.apiclient;

import androidx.annotation.NonNull;

import com.android.volley.toolbox.HurlStack;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

@Instrumented
public class OkHttpStack extends HurlStack {
    private final OkUrlFactory mFactory;

    public OkHttpStack(boolean allowAll) {
        this(buildOkHttpClient(allowAll));
    }

    @NonNull
    private static OkHttpClient buildOkHttpClient(boolean allowAll) {
        OkHttpClient okHttpClient = new OkHttpClient();
        return okHttpClient;
    }

    public OkHttpStack(OkHttpClient client) {
        // A null client is rejected here rather than failing later on the first connection.
        if (client == null)
            throw new NullPointerException("Client must not be null.");

        mFactory = new OkUrlFactory(client);
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        // Connections are opened through OkHttp2Instrumentation so New Relic records each request.
        return (mFactory instanceof OkUrlFactory) ? OkHttp2Instrumentation.open(mFactory, url) : mFactory.open(url);
    }
}
