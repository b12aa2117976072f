package com.pelnenix.sdk.pushnotifications;

import app.analytics.ConfigRegistry;
import app.init.SdkHolder;
import app.init.TestSdk;

import com.pelnenix.sdk.auth.api.AuthServices;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Predicate;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import math.di.PushRegistration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Test fixture: the SDK graph with the push servers that the app gives at start; the stand-in's records. */
public final class PushTestSupport {

    private PushTestSupport() {
    }

    public static void start() {
        TestSdk.start();
        PushRegistration.registerPushHandlers();
    }

    /** Signs up a new user on the backend stand-in, who is then signed in. */
    public static void signUp() throws InterruptedException {
        AuthServices auth = SdkHolder.getAuthServices();
        AuthServices.Credential user = new AuthServices.Credential("push-" + UUID.randomUUID() + "@example.com", "secret123", "push test");
        // off the main thread, whose looper delivers the responses meanwhile
        Thread worker = new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> auth.signUp(AuthServices.Providers.Pelnenix, user, error -> Unit.INSTANCE, continuation));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        worker.start();
        if (!TestSdk.await(() -> !worker.isAlive()) || !SdkHolder.getUserService().isLoggedIn()) {
            throw new AssertionError("sign-up on the stand-in failed");
        }
    }

    /** The first record of a kind (registrations, tracking) that the stand-in stored and that matches, or null. */
    public static JSONObject record(String kind, Predicate<JSONObject> matches) throws IOException, JSONException {
        String host = ConfigRegistry.getFoundation().getAdobeNeolaneCampaign().getMarketingHostUrl();
        try (InputStream in = new URL(host + "_stub/records/" + kind).openStream()) {
            JSONArray records = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < records.length(); i++) {
                if (matches.test(records.getJSONObject(i))) {
                    return records.getJSONObject(i);
                }
            }
            return null;
        }
    }
}
