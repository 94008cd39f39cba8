/*
 * An episode's playback details, Parcelable by hand. The optional TengXunUrl is written behind a
 * presence flag so that the reader knows whether its three fields follow.
 */
package com.welmerel.cartoon.data.http.videodetail

import android.os.Parcel
import android.os.Parcelable

/**
 * One episode: its titles, its position in the series, its video type (flag) and where it plays,
 * either url or, for a cloud video (isTXCloudVideo), tengXunUrl.
 */
data class VideoAnthologyItem(
    val title: String,
    val anthologyTitle: String,
    val position: Int,
    val flag: Int,
    val url: String,
    val tengXunUrl: TengXunUrl?,
    val isTXCloudVideo: Boolean
) : Parcelable {

    data class TengXunUrl(val appId: Int, val fileId: String, val psign: String)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(anthologyTitle)
        dest.writeInt(position)
        dest.writeInt(flag)
        dest.writeString(url)
        // The flag keeps the parcel aligned: with 0, no TengXunUrl field is written, and the
        // reader must not read any.
        dest.writeInt(if (tengXunUrl == null) 0 else 1)
        tengXunUrl?.run {
            dest.writeInt(appId)
            dest.writeString(fileId)
            dest.writeString(psign)
        }
        dest.writeInt(if (isTXCloudVideo) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<VideoAnthologyItem> {
        override fun createFromParcel(parcel: Parcel): VideoAnthologyItem = VideoAnthologyItem(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else TengXunUrl(parcel.readInt(), parcel.readString()!!, parcel.readString()!!),
            parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<VideoAnthologyItem?> = arrayOfNulls(size)
    }
}
