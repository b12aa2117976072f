/*
 * Holds one message string for a paywall, compared by value.
 */
package app.iap

public data class IAPPaywallMessage(val message: String)
