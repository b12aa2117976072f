package com.pelnenix.sdk.auth

/**
 * As a data class, equality and copy depend on isUserCreated alone.
 */
data class AuthResultMetadata(
    /**
     * Whether the authentication created a new user; null when this is not known.
     */
    val isUserCreated: Boolean?
) {
}
