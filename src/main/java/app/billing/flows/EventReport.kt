/*
 * Sends each given event to the provider's forwarder, in argument order.
 */
package app.billing.flows

import iap.analytics.AnalyticsEvent

fun AnalyticsProvider.report(vararg events: AnalyticsEvent) {
    events.forEach { analytics.send(it) }
}
