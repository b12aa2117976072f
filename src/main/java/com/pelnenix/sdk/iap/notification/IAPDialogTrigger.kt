/*
 * Parcels the dialog trigger as its simple class name, followed, for the two failure cases, by a
 * three-string array of message, product id and payload. CREATOR reads the name first and picks
 * the subclass from it, so the names written here and the strings matched there must stay in step,
 * even when a subclass is renamed.
 */
package com.pelnenix.sdk.iap.notification

import android.os.Parcel
import android.os.Parcelable

/**
 * Which purchase result dialog to show; failures carry what the support mail needs.
 */
sealed class IAPDialogTrigger : Parcelable {
    object PurchaseSuccess : IAPDialogTrigger()

    object RestoreSuccess : IAPDialogTrigger()

    data class CompletePurchaseFailure(
        val resultMessage: String,
        val inAppProductId: String,
        val purchasePayload: String,
    ) : IAPDialogTrigger()

    data class RestoreFailure(
        val resultMessage: String,
        val inAppProductId: String,
        val purchasePayload: String,
    ) : IAPDialogTrigger()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The success objects carry no data, so for them this name is the whole parcel.
        dest.writeString(javaClass.simpleName)
        when (this) {
            is CompletePurchaseFailure -> dest.writeStringArray(arrayOf(resultMessage, inAppProductId, purchasePayload))
            is RestoreFailure -> dest.writeStringArray(arrayOf(resultMessage, inAppProductId, purchasePayload))
            else -> Unit
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IAPDialogTrigger> {
            override fun createFromParcel(source: Parcel): IAPDialogTrigger = when (source.readString()) {
                "PurchaseSuccess" -> PurchaseSuccess
                "RestoreSuccess" -> RestoreSuccess
                "CompletePurchaseFailure" -> source.createStringArray()!!.let { CompletePurchaseFailure(it[0], it[1], it[2]) }
                else -> source.createStringArray()!!.let { RestoreFailure(it[0], it[1], it[2]) }
            }

            override fun newArray(size: Int): Array<IAPDialogTrigger?> = arrayOfNulls(size)
        }
    }
}
