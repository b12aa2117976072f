/*
 * Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core/-login/-share), which
 * is a sign-in service and is not rebuilt here: only the members the app calls. Facebook sign-in is
 * not available, so a login reports an error and sharing is never offered.
 */
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes an AccessToken to a string and reads it back (the code names it by its shrunk name only;
 * the real one is unknown). a() reads the JSON form, b() the older "token|userId" form.
 */
public final class g_2 {
    public static String a(AccessToken token) {
        if (token == null) {
            return null;
        }
        try {
            return new JSONObject().put("token", token.getToken()).put("user_id", token.getUserId()).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static AccessToken a(String value) {
        try {
            JSONObject json = new JSONObject(value);
            return new AccessToken(json.getString("token"), json.optString("user_id", null));
        } catch (JSONException e) {
            return null;
        }
    }

    public static AccessToken b(String value) {
        int bar = value.indexOf('|');
        return bar > 0 ? new AccessToken(value.substring(0, bar), value.substring(bar + 1)) : null;
    }
}
