/*
 * An episode offered on the feedback screen, parcelled as name, then id.
 */
package com.welmerel.cartoon.ui.activity

import android.os.Parcel
import android.os.Parcelable

/**
 * An episode the feedback screen offers: its title (name) and its position in the series (id).
 */
data class FeedbackVideoAnthology(val name: String, val id: Int) : Parcelable {

    /**
     * 0 means nothing in it is a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * The same order createFromParcel reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(id)
    }

    companion object CREATOR : Parcelable.Creator<FeedbackVideoAnthology> {
        /**
         * readString()!! throws when name was parcelled as null.
         */
        override fun createFromParcel(parcel: Parcel): FeedbackVideoAnthology =
            FeedbackVideoAnthology(parcel.readString()!!, parcel.readInt())

        override fun newArray(size: Int): Array<FeedbackVideoAnthology?> = arrayOfNulls(size)
    }
}
