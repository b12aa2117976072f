/*
 * Carries a paywall's analytic source string as a value object.
 */
package app.iap

public data class IAPPaywallMetadata(val analyticSource: String)
