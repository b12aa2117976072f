/*
 * Wraps a list of Expression items so they can be serialized by Gson under the key "analysis" and
 * passed between Android components in a Parcel. writeToParcel and the Parcel constructor must
 * stay in step: the list is written with writeList and read back, in the same order, with
 * readList.
 */
package com.pelnenix.math.features.graph

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Expressions(
        @Expose
        @SerializedName("analysis")
        var expressions: List<Expression>
) : Parcelable {
    // Starts from a mutable list so readList can add the parceled items
    constructor(parcel: Parcel) : this(ArrayList()) {
        // Expression's class loader is passed so each parceled item can be rebuilt as an
        // Expression.
        parcel.readList(expressions, Expression::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(expressions)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Expressions> {
        override fun createFromParcel(parcel: Parcel): Expressions {
            return Expressions(parcel)
        }

        override fun newArray(size: Int): Array<Expressions?> {
            return arrayOfNulls(size)
        }
    }
}
