/*
 * Checked exception for authentication failures that carries a string error code, such as
 * invalid_user_credentials, alongside the message and an optional cause.
 */
package com.pelnenix.sdk.auth;

public class AuthException extends Exception {
    private final String code;

    public AuthException(String code, String message) {
        this(code, message, null);
    }

    public String getCode() {
        return code;
    }

    public AuthException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
