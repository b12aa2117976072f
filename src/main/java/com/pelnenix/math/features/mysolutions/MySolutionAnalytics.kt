/*
 * Logs My Solutions analytics events through the analytics service given to the base class. Each
 * tracker builds a fresh string map holding one property and sends it with the event name. The
 * enums hold the exact event, property and status strings that are sent.
 */
package com.pelnenix.math.features.mysolutions

import com.pelnenix.math.base.BaseErrorAnalytics
import com.pelnenix.sdk.analytics.AnalyticsService
import javax.inject.Inject

class MySolutionAnalytics @Inject constructor(analyticsService: AnalyticsService)
    : BaseErrorAnalytics(analyticsService) {
    enum class Event(val value: String) {
        GetStartedTap("MySolutions.GetStarted.Tap"),
        ExpressionTap("MySolutions.Expression.tap")
    }
    enum class Property(val value: String){
        UserStatus("userStatus"),
        Formula("Formula")
    }
    enum class SignInState(val value: String) {
        Anonymous("Anonymous"),
        SignedIn("Signed in"),
        Registered("Registered")
    }
    fun trackGetStartedTap(isSignedIn: Boolean, isSubscriber: Boolean) {
        // Subscriber status outranks sign-in, so isSubscriber=true with isSignedIn=false yields
        // Registered, and only false/false yields Anonymous.
        val signInState = when {
            isSubscriber -> SignInState.Registered
            isSignedIn -> SignInState.SignedIn
            else -> SignInState.Anonymous
        }

        val params: MutableMap<String, String> = HashMap()
        params[Property.UserStatus.value] = signInState.value

        analyticsService.logEvent(Event.GetStartedTap.value, params)
    }

    fun trackExpressionTap(latex: String) {
        val params: MutableMap<String, String> = HashMap()
        // The formula string is sent unchanged as the Formula property.
        params[Property.Formula.value] = latex
        analyticsService.logEvent(Event.ExpressionTap.value, params)
    }

}
