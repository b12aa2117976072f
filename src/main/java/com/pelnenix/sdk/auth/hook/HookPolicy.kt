package com.pelnenix.sdk.auth.hook

/**
 * A set of rules how to handle hook failures in case they occur.
 *
 */
data class HookPolicy(
    var mandatory: Boolean,
    var retries: Int? = 1
)
