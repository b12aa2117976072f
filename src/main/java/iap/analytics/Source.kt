/*
 * Names where an analytics event came from, and toString returns its label.
 */
package iap.analytics

sealed class Source(internal val analyticValue: String) {
    override fun toString(): String = analyticValue

    object Backend : Source("Acme")
    object Native : Source("Native")
    object Paywall : Source("Paywall")
    object Internal : Source("Internal")
}
