package com.pelnenix.sdk.auth;

/**
 * Callback that receives an email address.
 */
public interface EmailCallback {
    /**
     * Called once an email address has been obtained.
     */
    void onEmailReceived(String email);
}
