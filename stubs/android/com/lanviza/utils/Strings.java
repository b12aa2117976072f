/*
 * Stand-in for the session-recording SDK's string helpers (com.lanviza.utils), which no registry
 * serves. Only what the vendored crash module calls.
 */
package com.lanviza.utils;

public final class Strings {
    public static final String KEY_ACTIVITY = "activity";

    private Strings() {
    }

    /** "lanviza-crash.1700" reads as "lanviza-crash (1700)". */
    public static String describeFileName(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot) + " (" + name.substring(dot + 1) + ")";
    }
}
