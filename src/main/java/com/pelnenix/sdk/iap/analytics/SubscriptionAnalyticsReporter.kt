/*
 * Turns IAP analytics events into PaywallAnalytics tracking calls, as an extension function on
 * PaywallAnalytics. Completed and restored purchases both go through trackSubscriptionPurchase.
 * Failures are split by where they arose, and event types not matched here are dropped.
 */
package com.pelnenix.sdk.iap.analytics

import iap.analytics.AnalyticsEvent
import iap.analytics.FailureReason
import com.pelnenix.sdk.analytics.PaywallAnalytics

/**
 * Reports subscription events to paywall analytics.
 */
fun PaywallAnalytics.reportSubscriptionAnalytics(event: AnalyticsEvent) {
    when (event) {
        is AnalyticsEvent.PurchaseCompleted -> {
            // The product ID fills two parameters and the type is fixed to "subs". For example,
            // priceMicros 4_990_000 becomes 4.99.
            trackSubscriptionPurchase(
                event.sourcePage,
                event.priceMicros.toDouble() / 1_000_000,  // Convert micros to currency
                event.currency,
                event.productId,
                event.productId,
                "subs",
                event.paymentMode
            )
        }

        is AnalyticsEvent.PurchaseRestoredEvent -> {
            // A restore has no price, currency, page or payment mode, so "N/A" and 0.0 fill those
            // slots.
            trackSubscriptionPurchase("N/A", 0.0, "N/A", event.productId, event.productId, "subs", "N/A")
        }

        is AnalyticsEvent.PurchaseFailedEvent -> {
            // Only cancellation by the user is reported; every other failure reason sends nothing.
            when (event.failureReason) {
                is FailureReason.CanceledByUser -> {
                    trackPurchaseCancelled(event.sourcePage)
                }
                else -> {
                }
            }
        }

        is AnalyticsEvent.NativePurchaseFailed -> {
            trackStorePurchaseFailed(event.failureReason.analyticValue, event.sourcePage)
        }

        is AnalyticsEvent.PurchaseValidationFailed -> {
            trackPelnenixPurchaseFailed(event.failureReason.analyticValue, event.sourcePage)
        }

        is AnalyticsEvent.ProductSelectedEvent -> {
            trackPelnenixPurchaseFailed(event.failureReason.analyticValue, "N/A")
        }

        else -> {
            // Other events don't need paywall analytics
        }
    }
}
