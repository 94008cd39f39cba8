/*
 * An avatar the server recommends, made Parcelable with the selection written as 1 or 0 so that a
 * parcelled copy keeps the dialog's choice.
 */
package com.welmerel.cartoon.data.http.info

import android.os.Parcel
import android.os.Parcelable

/**
 * selected is the dialog's own choice, not sent by the server.
 */
data class RecommendAvatar(
    val avatar: String,
    var selected: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeInt(if (selected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RecommendAvatar> {
        /**
         * readInt() == 1 maps every other value to false.
         */
        override fun createFromParcel(parcel: Parcel) = RecommendAvatar(parcel.readString()!!, parcel.readInt() == 1)

        override fun newArray(size: Int) = arrayOfNulls<RecommendAvatar>(size)
    }
}
