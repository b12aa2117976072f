/*
 * Turns an auth request type into an AuthStateFlags event on the EventBus. For Refresh, the
 * outcome also depends on the request's error. Reset and any other type post nothing.
 */
package com.pelnenix.sdk.auth.api

import com.pelnenix.sdk.auth.AuthErrorMapper
import com.pelnenix.sdk.auth.AuthStateFlags
import org.greenrobot.eventbus.EventBus

class AuthEventPublisher(private val eventBus: EventBus) {

    fun postAuthEvent(type: AuthServices.Type, sdkError: AuthErrorMapper.AuthError = AuthErrorMapper.AuthError.Ok) {
        when (type) {
            AuthServices.Type.SignIn -> {
                eventBus.post(AuthStateFlags.forSignedOut())
            }
            AuthServices.Type.SignUp -> {
                eventBus.post(AuthStateFlags.forRefreshRequired())
            }
            AuthServices.Type.SignOut -> {
                eventBus.post(AuthStateFlags.forDefaultLogin())
            }
            AuthServices.Type.Refresh -> {
                // The error defaults to Ok. So a Refresh call without an error posts the
                // signed-out flags, and any other error posts the pending flags.
                if (sdkError == AuthErrorMapper.AuthError.Ok) {
                    eventBus.post(AuthStateFlags.forSignedOut())
                } else {
                    eventBus.post(AuthStateFlags.forPending())
                }
            }
            else -> {
            }
        }
    }

}
