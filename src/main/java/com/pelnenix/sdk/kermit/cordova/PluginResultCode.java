/*
 * Enum of action outcomes. toJsonObject sends ordinal() as the code, so Ok is 0 and UnknownError
 * is 6; moving or inserting a constant changes the numbers the page receives.
 */
package com.pelnenix.sdk.kermit.cordova;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outcome of a plugin action as the page gets it: {"code": n, "message": "Name"}.
 * CallbackPending and CallbackAnswered mean the action answers the page itself.
 */
public enum PluginResultCode {
    Ok, CallbackPending, CallbackAnswered, InvalidParameters, IllegalArguments, TimerExpired, UnknownError;

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", ordinal());
            json.put("message", name());
        } catch (JSONException e) {
            // keys are plain strings, never thrown
        }
        return json;
    }
}
