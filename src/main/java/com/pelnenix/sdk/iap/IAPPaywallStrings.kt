/*
 * A Parcelable set of nine paywall texts that is written as one string array and rebuilt by index.
 */
package com.pelnenix.sdk.iap

import android.os.Parcel
import android.os.Parcelable

/**
 * The paywall's texts. [missingMembershipMessage] holds one %s for the user's e-mail.
 */
data class IAPPaywallStrings(
    val title: String,
    val subtitle: String,
    val contentFirst: String,
    val contentSecond: String,
    val buttonText: String,
    val legal: String,
    val missingMembershipMessage: String,
    val signInReason: String,
    val signUpReason: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This array order is the contract with createFromParcel: title is index 0 and
        // signUpReason is index 8, so reordering either side swaps the texts.
        dest.writeStringArray(
            arrayOf(title, subtitle, contentFirst, contentSecond, buttonText, legal, missingMembershipMessage, signInReason, signUpReason)
        )
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IAPPaywallStrings> {
            // A missing array throws on the !! operator, a shorter array throws on indexing, and a
            // null element fails the non-null parameters.
            override fun createFromParcel(source: Parcel) = source.createStringArray()!!.let {
                IAPPaywallStrings(it[0], it[1], it[2], it[3], it[4], it[5], it[6], it[7], it[8])
            }

            override fun newArray(size: Int): Array<IAPPaywallStrings?> = arrayOfNulls(size)
        }
    }
}
