/*
 * Exposes an EventForwarder that the report extension sends events through.
 */
package app.billing.flows

import iap.analytics.EventForwarder

interface AnalyticsProvider {
    val analytics: EventForwarder
}
