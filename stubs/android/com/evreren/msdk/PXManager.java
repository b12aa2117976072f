package com.evreren.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the bot-protection SDK's manager (com.evreren.msdk), which no registry serves:
 * the members the app calls. There is no protection service here, so start() makes a visitor id
 * and reports ready at once, no extra headers are sent, and no reply is ever a challenge.
 */
public final class PXManager {

    public interface NewHeadersCallback {
        void onNewHeaders(Map<String, String> headers);
    }

    public interface ManagerReadyCallback {
        void onManagerReady(Map<String, String> headers);
    }

    private static final PXManager INSTANCE = new PXManager();
    private final Map<String, String> customParameters = new HashMap<>();
    private NewHeadersCallback newHeadersCallback;
    private ManagerReadyCallback managerReadyCallback;
    private String vid;

    public static PXManager getInstance() {
        return INSTANCE;
    }

    public PXManager setCustomParameters(Map<String, String> parameters) {
        customParameters.putAll(parameters);
        return this;
    }

    public PXManager setNewHeadersCallback(NewHeadersCallback callback) {
        newHeadersCallback = callback;
        return this;
    }

    public PXManager setManagerReadyCallback(ManagerReadyCallback callback) {
        managerReadyCallback = callback;
        return this;
    }

    public PXManager setBackButtonDisabled(boolean disabled) {
        return this;
    }

    public void start(Context context, String appId) {
        vid = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (managerReadyCallback != null) {
                managerReadyCallback.onManagerReady(httpHeaders());
            }
        });
    }

    public String getVid() {
        return vid;
    }

    public static Map<String, String> httpHeaders() {
        return Collections.emptyMap();
    }

    /** Reads a failed reply; without a protection service it is never a block or a challenge. */
    public static PXResponse checkError(String rawResponse) {
        return new PXResponse(PXResponse.EnforcementType.NOT_PX_BLOCK);
    }

    /** No challenge can be shown here, so the action always fails. */
    public static void handleResponse(PXResponse response, ActionResultCallback callback) {
        callback.onFailure(new java.io.IOException("No challenge for " + response.enforcement()));
    }
}
