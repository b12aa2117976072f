/*
 * Both directions use NO_WRAP, so encoded text is one line with no trailing newline.
 */
package com.pelnenix.sdk.utils;

/**
 * Standard Base64 on one line (no wrapping), as the Basic-auth header and the e-mail cipher use it.
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        // Malformed input makes android.util.Base64 throw IllegalArgumentException.
        return android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
    }
}
