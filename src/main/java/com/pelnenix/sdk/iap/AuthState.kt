package com.pelnenix.sdk.iap

/**
 * Authorization model for Paywall
 */

sealed class AuthState {
    /**
     * @property userEmail - user's email address
     */
    data class Authorized(val userEmail: String) : AuthState()   // User is logged in

    /**
     * Singleton, so it can be compared with == as well as with is.
     */
    object Unauthorized : AuthState()           // User is not logged in
}
