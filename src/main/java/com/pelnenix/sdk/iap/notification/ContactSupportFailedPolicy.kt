/*
 * Parcels the support-mail policy by whether a string array is present: EmailData writes its four
 * fields as one array and NotRequired writes a null array. CREATOR turns a null array back into
 * NotRequired.
 */
package com.pelnenix.sdk.iap.notification

import android.os.Parcel
import android.os.Parcelable

/**
 * Whether a failure dialog offers a support mail, and to whom.
 */
sealed class ContactSupportFailedPolicy : Parcelable {
    object NotRequired : ContactSupportFailedPolicy()

    data class EmailData(
        val userId: String,
        val emailAddress: String,
        val purchaseFailedSubject: String,
        val restoreFailedSubject: String,
    ) : ContactSupportFailedPolicy()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order userId, emailAddress, purchaseFailedSubject, restoreFailedSubject must match
        // the indexes 0 to 3 read back in createFromParcel.
        val fields = (this as? EmailData)?.run { arrayOf(userId, emailAddress, purchaseFailedSubject, restoreFailedSubject) }
        dest.writeStringArray(fields)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContactSupportFailedPolicy> {
            override fun createFromParcel(source: Parcel): ContactSupportFailedPolicy =
                source.createStringArray()?.let { EmailData(it[0], it[1], it[2], it[3]) } ?: NotRequired

            override fun newArray(size: Int): Array<ContactSupportFailedPolicy?> = arrayOfNulls(size)
        }
    }
}
