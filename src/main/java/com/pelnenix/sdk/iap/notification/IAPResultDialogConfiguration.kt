/*
 * Parcels the dialog arguments by writing the trigger and then the support policy straight into
 * the same parcel, with no class names or lengths between them.
 */
package com.pelnenix.sdk.iap.notification

import android.os.Parcel
import android.os.Parcelable

/**
 * The arguments of IAPResultDialog.
 */
data class IAPResultDialogConfiguration(
    val trigger: IAPDialogTrigger,
    val contactSupportFailedPolicy: ContactSupportFailedPolicy,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        trigger.writeToParcel(dest, flags)
        contactSupportFailedPolicy.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IAPResultDialogConfiguration> {
            // Reads in the order of writing, trigger then policy; each CREATOR must consume
            // exactly what its writeToParcel wrote, or the policy would read what the trigger left
            // behind.
            override fun createFromParcel(source: Parcel) = IAPResultDialogConfiguration(
                IAPDialogTrigger.CREATOR.createFromParcel(source),
                ContactSupportFailedPolicy.CREATOR.createFromParcel(source),
            )

            override fun newArray(size: Int): Array<IAPResultDialogConfiguration?> = arrayOfNulls(size)
        }
    }
}
