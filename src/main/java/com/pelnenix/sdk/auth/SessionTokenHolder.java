/*
 * Keeps one static session token string for the whole process, empty until setToken is called.
 */
package com.pelnenix.sdk.auth;

public class SessionTokenHolder {

    private static String token = "";

    public static void setToken(String token) {
        SessionTokenHolder.token = token;
    }

    public static String getToken() {
        return token;
    }
}
