package com.pelnenix.sdk.iap.analytics

import iap.analytics.AnalyticsEvent
import iap.analytics.FailureReason
import com.pelnenix.sdk.analytics.PaywallAnalytics

/**
 * Reports subscription events to paywall analytics.
 */
fun PaywallAnalytics.reportSubscriptionAnalytics(event: AnalyticsEvent) {
    // Event types without a branch here fall to else and report nothing.
    when (event) {
        is AnalyticsEvent.PurchaseCompletedEvent -> {
            // Prices arrive in micros, so 4_990_000 micros is reported as 4.99 in currencyCode.
            trackSubscriptionPurchase(
                subscriptionId = event.productId,
                price = event.priceMicros.toDouble() / 1_000_000,  // Convert micros to currency
                currencyCode = event.currencyCode,
                transactionId = event.transactionId,
                periodUnit = event.periodUnit,
                offerId = event.offerId,
                purchaseToken = event.purchaseToken
            )
        }

        is AnalyticsEvent.PurchaseRestoredEvent -> {
            // A restore is tracked as a purchase with price 0.0, so it adds no revenue.
            trackSubscriptionPurchase(
                subscriptionId = event.productId,
                price = 0.0,
                currencyCode = event.currencyCode,
                transactionId = event.transactionId,
                periodUnit = event.periodUnit,
                offerId = event.offerId,
                purchaseToken = event.purchaseToken
            )
        }

        is AnalyticsEvent.PurchaseFailedEvent -> {
            // Only user cancellation is reported; every other failure reason is dropped without
            // tracking.
            when (event.failureReason) {
                is FailureReason.CanceledByUser -> {
                    trackPurchaseCancelled(productId = event.productId)
                }
            }
        }

        is AnalyticsEvent.ProductLoadedEvent -> {
            trackStorePurchaseFailed(
                subscriptionId = event.product.productId,
                errorMessage = event.errorMessage
            )
        }

        is AnalyticsEvent.ProductQueryEvent -> {
            trackPelnenixPurchaseFailed(
                subscriptionId = event.product.productId,
                errorMessage = event.errorMessage
            )
        }

        is AnalyticsEvent.ProductSelectedEvent -> {
            trackPelnenixPurchaseFailed(
                subscriptionId = event.product.productId,
                errorMessage = event.errorMessage
            )
        }

        else -> {
            // Other events don't need paywall analytics
        }
    }
}
