/*
 * Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core/-login/-share), which
 * is a sign-in service and is not rebuilt here: only the members the app calls. Facebook sign-in is
 * not available, so a login reports an error and sharing is never offered.
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * There is no Graph API here: a request completes with an error.
 */
public final class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        // Calls back at once with an error, where the SDK first sends the request in the
        // background.
        callback.onCompleted(null, new GraphResponse(null, new FacebookRequestError()));
    }
}
