package com.pelnenix.math.features.graph

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One expression on the graph. The app sends id and latex; the graph page's analysis answers with
 * whether it can be plotted and the colour it is drawn in.
 */
class Expression(
        @SerializedName("id") var id: String,
        @SerializedName("latex") var latex: String,
        @SerializedName("graphable") var graphable: Boolean,
        @SerializedName("color") var color: String,
        @SerializedName("type") var type: String,
        @SerializedName("error") var error: String
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "",
            parcel.readByte() != 0.toByte(), parcel.readString() ?: "", parcel.readString() ?: "",
            parcel.readString() ?: "")

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(latex)
        dest.writeByte(if (graphable) 1 else 0)
        dest.writeString(color)
        dest.writeString(type)
        dest.writeString(error)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Expression> {
        override fun createFromParcel(parcel: Parcel): Expression = Expression(parcel)

        override fun newArray(size: Int): Array<Expression?> = arrayOfNulls(size)
    }
}
