package com.pelnenix.sdk.auth.api

import com.pelnenix.sdk.auth.ErrorManager
import com.pelnenix.sdk.auth.LogoutEvent
import org.greenrobot.eventbus.EventBus

class AuthEventPublisher(private val eventBus: EventBus) {

    /**
     * sdkError is checked only for Refresh: Ok posts forSignedOut and any other error posts
     * forPending.
     */
    fun postAuthEvent(type: AuthServices.Type, sdkError: ErrorManager.SdkError = ErrorManager.SdkError.Ok) {
        when (type) {
            AuthServices.Type.SignIn -> {
                eventBus.post(LogoutEvent.forSignedOut())
            }
            AuthServices.Type.SignUp -> {
                eventBus.post(LogoutEvent.forRefreshRequired())
            }
            AuthServices.Type.SignOut -> {
                eventBus.post(LogoutEvent.forDefaultLogin())
            }
            AuthServices.Type.Refresh -> {
                if (sdkError == ErrorManager.SdkError.Ok) {
                    eventBus.post(LogoutEvent.forSignedOut())
                } else {
                    eventBus.post(LogoutEvent.forPending())
                }
            }
            else -> {
            }
        }
    }

}
