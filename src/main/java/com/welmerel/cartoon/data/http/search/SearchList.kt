/*
 * Holds one page of search results: a more flag, a next string and Video entries, and makes it
 * parcelable. The list is written as its size followed by each Video's data. The Parcel
 * constructor reads that count and calls Video.CREATOR that many times, so an empty list writes
 * only a 0.
 */
package com.welmerel.cartoon.data.http.search

import android.os.Parcel
import android.os.Parcelable
import com.welmerel.cartoon.data.http.home.page.Video

data class SearchList(
    val more: Int,
    val next: String,
    val videoList: List<Video>,
) : Parcelable {
    /**
     * 是否还有更多数据
     */
    fun hasMore(): Boolean {
        // Returns true only when more is positive: a value of 1 gives true, and 0 gives false.
        return (more > 0)
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        mutableListOf<Video>().apply {
            val count = parcel.readInt()
            for (i in 0 until count) {
                add(Video.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(more)
        parcel.writeString(next)
        parcel.writeInt(videoList.size)
        videoList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchList> {
        override fun createFromParcel(parcel: Parcel): SearchList {
            return SearchList(parcel)
        }

        override fun newArray(size: Int): Array<SearchList?> {
            return arrayOfNulls(size)
        }
    }
}
