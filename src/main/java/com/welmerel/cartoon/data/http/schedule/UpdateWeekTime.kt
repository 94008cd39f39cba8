/*
 * Pairs a week number with a description and parcels them as an int followed by a string. The
 * Parcel constructor must read them back in that same order.
 */
package com.welmerel.cartoon.data.http.schedule

import android.os.Parcel
import android.os.Parcelable

data class UpdateWeekTime(
    val week: Int,
    val desc: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(week)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateWeekTime> {
        override fun createFromParcel(parcel: Parcel): UpdateWeekTime {
            return UpdateWeekTime(parcel)
        }

        override fun newArray(size: Int): Array<UpdateWeekTime?> {
            return arrayOfNulls(size)
        }
    }
}
