/*
 * Holds one page of update videos that Gson parses, with a more flag and a next string, and makes
 * it parcelable. The list is written as its size followed by each Video's own parcel data. It is
 * read back by calling Video.CREATOR that many times, so the read order and write order must stay
 * in step.
 */
package com.welmerel.cartoon.data.http.schedule

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.welmerel.cartoon.data.http.home.page.Video

data class UpdateVideoList(
    val more: Int,
    val next: String,
    @SerializedName("videoWeekList")
    val updateVideos: List<Video>
) : Parcelable {
    /**
     * 是否还有更多数据
     */
    fun hasMore(): Boolean {
        // Any positive value means another page exists; zero or a negative value means the end.
        return more > 0
    }

    /**
     * The !! throws if the parcel holds a null string where next should be.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        mutableListOf<Video>().apply {
            val count = parcel.readInt()
            repeat(count) {
                add(Video.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(more)
        parcel.writeString(next)
        parcel.writeInt(updateVideos.size)
        updateVideos.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateVideoList> {
        override fun createFromParcel(parcel: Parcel): UpdateVideoList {
            return UpdateVideoList(parcel)
        }

        override fun newArray(size: Int): Array<UpdateVideoList?> {
            return arrayOfNulls(size)
        }
    }
}
