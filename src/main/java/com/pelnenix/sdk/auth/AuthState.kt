/*
 * Two-state authorization status; a when over it needs no else.
 */
package com.pelnenix.sdk.auth

sealed class AuthState {
    object Authorized : AuthState()
    object Unauthorized : AuthState()
}
