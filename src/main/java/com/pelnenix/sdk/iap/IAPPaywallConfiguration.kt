/*
 * A Parcelable that holds a paywall's source and texts; writeToParcel writes the source first and
 * then the texts, and CREATOR reads them back in the same order.
 */
package com.pelnenix.sdk.iap

import android.os.Parcel
import android.os.Parcelable

/**
 * What a paywall shows, and the analytics source that opened it.
 */
data class IAPPaywallConfiguration(
    val source: String,
    val texts: IAPPaywallStrings,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source)
        texts.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IAPPaywallConfiguration> {
            override fun createFromParcel(source: Parcel) =
                IAPPaywallConfiguration(source.readString()!!, IAPPaywallStrings.CREATOR.createFromParcel(source))

            override fun newArray(size: Int): Array<IAPPaywallConfiguration?> = arrayOfNulls(size)
        }
    }
}
