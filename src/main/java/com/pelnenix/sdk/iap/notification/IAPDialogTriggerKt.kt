/*
 * Converts a purchase result into the trigger that selects a result dialog, or into null when that
 * result should show no dialog.
 */
package com.pelnenix.sdk.iap.notification

import app.iap.IapGrantReason
import app.iap.PurchaseResult

/**
 * On success, only new purchases and restores produce a trigger; failures copy the message,
 * product id and payload from their request.
 */
internal fun PurchaseResult.toDialogTrigger(): IAPDialogTrigger? = when (this) {
    is PurchaseResult.SubscriptionGranted -> when (reason) {
        is IapGrantReason.NewPurchase -> IAPDialogTrigger.PurchaseSuccess
        is IapGrantReason.PurchaseRestored -> IAPDialogTrigger.RestoreSuccess
        else -> null
    }

    is PurchaseResult.Failure.CompletePurchaseFailure -> IAPDialogTrigger.CompletePurchaseFailure(
        message,
        request.inAppProductId,
        request.purchasePayload,
    )

    is PurchaseResult.Failure.RestoreFailure -> IAPDialogTrigger.RestoreFailure(
        message,
        request.inAppProductId,
        request.purchasePayload,
    )

    else -> null
}
