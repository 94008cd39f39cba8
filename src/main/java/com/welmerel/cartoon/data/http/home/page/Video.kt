/*
 * A list card's video, with markType turned into a label text and a colour. It is parcelled by
 * hand, field by field, so writeToParcel and CREATOR must keep the same order.
 */
package com.welmerel.cartoon.data.http.home.page

import android.os.Parcel
import android.os.Parcelable
import com.jman.cartoon.R

/**
 * A video as the lists show it (home, category, search, schedule): a card with its cover, name,
 * short introduction, episode count, score and an optional label on a colour given as #RRGGBB.
 */
data class Video(
    val videoId: String,
    val name: String,
    val cover: String,
    val introduction: String,
    val markType: Int,
    val anthology: String,
    val score: String,
    val label: String,
    val labelColor: String,
) : Parcelable {

    /** 0 serialising, 1 finished, 2 preview, 3 stopped; anything else is unknown. */
    val markTypeDesc: String
        get() = when (markType) {
            0 -> "连载"
            1 -> "完结"
            2 -> "预告"
            3 -> "停更"
            else -> "未知"
        }

    /** The colour resource behind markTypeDesc. */
    val markTypeColor: Int
        get() = when (markType) {
            // Only serialising and finished get their own colour; preview, stopped and unknown
            // values all share grey.
            0 -> R.color.blue
            1 -> R.color.colorSecondary
            else -> R.color.colorGrey
        }

    override fun describeContents(): Int = 0

    /**
     * The write order is the read order in createFromParcel: eight strings, with markType the only
     * int, in fifth place.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(videoId)
        out.writeString(name)
        out.writeString(cover)
        out.writeString(introduction)
        out.writeInt(markType)
        out.writeString(anthology)
        out.writeString(score)
        out.writeString(label)
        out.writeString(labelColor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Video> {
            // Reads positionally, so the fifth value is readInt for markType. Reordering fields on
            // one side only would shift every later field.
            override fun createFromParcel(parcel: Parcel): Video = Video(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
        }
    }
}
