/*
 * An episode to cast, parcelled as videoId, anthology, anthologyTitle and title, in that order.
 */
package com.welmerel.cartoon.ui.activity

import android.os.Parcel
import android.os.Parcelable

/**
 * One episode to cast: the video's id, the episode's position (anthology), its episode title and title.
 */
data class DlnaVideo(
    val videoId: String,
    val anthology: Int,
    val anthologyTitle: String,
    val title: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * This order must match createFromParcel, which reads by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoId)
        dest.writeInt(anthology)
        dest.writeString(anthologyTitle)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<DlnaVideo> {
        /**
         * Each readString()!! throws if a null string was read.
         */
        override fun createFromParcel(parcel: Parcel): DlnaVideo =
            DlnaVideo(parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<DlnaVideo?> = arrayOfNulls(size)
    }
}
