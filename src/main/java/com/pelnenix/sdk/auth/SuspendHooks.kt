/*
 * No-op suspend lifecycle callbacks; subclasses override only what they need.
 */
package com.pelnenix.sdk.auth

abstract class SuspendHooks {
    open suspend fun onStart() {}
    open suspend fun onStop() {}
    open suspend fun onPause() {}
    open suspend fun onResume() {}
}
