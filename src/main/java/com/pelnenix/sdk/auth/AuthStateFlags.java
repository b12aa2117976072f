/*
 * Immutable set of authentication state flags, built only through the static factories. Each
 * factory sets exactly one primary flag, and the login-required state may also carry a flagged
 * marker, which is read only through isFlaggedLoginRequired.
 */
package com.pelnenix.sdk.auth;

public class AuthStateFlags {
    private final boolean signedOut;
    private final boolean refreshRequired;
    private final boolean loginRequired;
    private final boolean flagged;
    private final boolean expired;
    private final boolean pending;

    public static AuthStateFlags forLoginRequired(boolean flagged) {
        return new AuthStateFlags(false, false, true, flagged, false, false);
    }

    public static AuthStateFlags forExpired() {
        return new AuthStateFlags(false, false, false, false, true, false);
    }

    public static AuthStateFlags forSignedOut() {
        return new AuthStateFlags(true, false, false, false, false, false);
    }

    public static AuthStateFlags forPending() {
        return new AuthStateFlags(false, false, false, false, false, true);
    }

    public static AuthStateFlags forDefaultLogin() {
        return forLoginRequired(false);
    }

    public static AuthStateFlags forRefreshRequired() {
        return new AuthStateFlags(false, true, false, false, false, false);
    }

    /**
     * Argument order matches the field order, and the factories pass the flags by position, so any
     * reordering here must be mirrored in every factory.
     */
    private AuthStateFlags(boolean signedOut, boolean refreshRequired, boolean loginRequired, boolean flagged, boolean expired, boolean pending) {
        this.signedOut = signedOut;
        this.refreshRequired = refreshRequired;
        this.loginRequired = loginRequired;
        this.flagged = flagged;
        this.expired = expired;
        this.pending = pending;
    }

    /**
     * True only for the signed-out and refresh-required states; login-required, expired and
     * pending states all return false.
     */
    public boolean needsAction() {
        return isSignedOut() || isRefreshRequired();
    }

    public boolean isSignedOut() {
        return signedOut;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public boolean isRefreshRequired() {
        return refreshRequired;
    }

    public boolean isExpired() { return expired; }

    /**
     * Example: forLoginRequired(true) yields true, while forDefaultLogin() yields false because it
     * passes flagged as false.
     */
    public boolean isFlaggedLoginRequired() {
        return isLoginRequired() && flagged;
    }

    public boolean isPending() {
        return pending;
    }
}
