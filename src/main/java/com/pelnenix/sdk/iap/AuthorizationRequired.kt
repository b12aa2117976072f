package com.pelnenix.sdk.iap

/**
 * Class indicating that paywall is opened with unauthorized user.
 * @property analyticsSource - analytics event source for analytics tracking.
 */
sealed class AuthorizationRequired(
    val analyticsSource: String,
    // If authorization required on Purchase try - we should continue purchase automatically.
    val shouldContinuePurchase: Boolean
) {
    /**
     * Analytics source is always "Paywall"; the caller decides whether the purchase resumes.
     */
    class Paywall(shouldContinuePurchase: Boolean) :
        AuthorizationRequired("Paywall", shouldContinuePurchase)

    /**
     * Never continues a purchase after sign-in.
     */
    object MissingMembership : AuthorizationRequired("missing_membership", false)
}
