/*
 * A followed video's new-episode prompt, parcelled as its four strings in declaration order.
 */
package com.welmerel.cartoon.data.http.videodetail

import android.os.Parcel
import android.os.Parcelable

/**
 * A followed video that has a new episode, as the update prompt shows it.
 */
data class VideoUpdateInfo(
    val videoId: String,
    val videoName: String,
    val videoUpdateHint: String,
    val videoUpdateProgress: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * This order must match the reads in createFromParcel, which takes the strings back by
     * position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoId)
        dest.writeString(videoName)
        dest.writeString(videoUpdateHint)
        dest.writeString(videoUpdateProgress)
    }

    companion object CREATOR : Parcelable.Creator<VideoUpdateInfo> {
        /**
         * Each readString()!! throws if a null string was read, so every field must be non-null
         * when written.
         */
        override fun createFromParcel(parcel: Parcel): VideoUpdateInfo = VideoUpdateInfo(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int): Array<VideoUpdateInfo?> = arrayOfNulls(size)
    }
}
