/*
 * Immutable auth status with just two shapes, reachable only through the static factories because
 * the constructor is private. One shape is authenticated, with a retryable flag; the other is
 * anonymous, which is neither authenticated nor retryable.
 */
package com.pelnenix.sdk.auth;

public class AuthState2 {

    private final boolean anonymous;
    private final boolean authenticated;
    private final boolean retryable;

    private AuthState2(boolean anonymous, boolean authenticated, boolean retryable) {
        this.anonymous = anonymous;
        this.authenticated = authenticated;
        this.retryable = retryable;
    }

    public static AuthState2 forAuthenticated(boolean retryable) {
        return new AuthState2(false, true, retryable);
    }

    public static AuthState2 forAnonymous() {
        return new AuthState2(true, false, false);
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    /**
     * False for every anonymous state, since forAnonymous fixes retryable to false.
     */
    public boolean isAuthenticatedAndRetryable() {
        return isAuthenticated()  && retryable;
    }

    public boolean isAnonymous() {
        return anonymous;
    }
}
