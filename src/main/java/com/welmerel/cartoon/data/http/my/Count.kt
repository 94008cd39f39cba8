/*
 * Holds four integer counters and sends them through an Android Parcel. The Parcel constructor
 * reads the ints in the same order that writeToParcel writes them, so any added or reordered field
 * must change in both places.
 */
package com.welmerel.cartoon.data.http.my

import android.os.Parcel
import android.os.Parcelable

data class Count(
    val days: Int,
    val barrageCount: Int,
    val commentCount: Int,
    val postCount: Int,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(days)
        parcel.writeInt(barrageCount)
        parcel.writeInt(commentCount)
        parcel.writeInt(postCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when it rebuilds a Count from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Count> {
        override fun createFromParcel(parcel: Parcel): Count {
            return Count(parcel)
        }

        override fun newArray(size: Int): Array<Count?> {
            return arrayOfNulls(size)
        }
    }
}
