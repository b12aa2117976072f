/*
 * Stand-in for the session-recording SDK's entry point (com.lanviza.LanviZa), which no registry
 * serves. It keeps the session's attributes and token for this process and records nothing.
 * Only what the app calls.
 */
package com.lanviza;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LanviZa {
    private static final Map<String, String> attributes = new ConcurrentHashMap<>();
    private static volatile String sessionToken;

    private LanviZa() {
    }

    public static void setAttribute(String key, String value) {
        if (key != null && value != null) {
            attributes.put(key, value);
        }
    }

    /** Opens a session for the app's token; a second call keeps the first session. */
    public static void begin(Context context, String token) {
        if (sessionToken == null) {
            sessionToken = token;
        }
    }
}
