/*
 * Holds one page of a category's videos as parsed by Gson, with a count and a cursor string for
 * the next page, and lets it pass between Android components as a Parcelable. writeToParcel writes
 * more, next, the list size and then each Video, and CREATOR reads them back in that same order,
 * so the two methods must change together.
 */
package com.welmerel.cartoon.data.http.home.category

import android.os.Parcel
import android.os.Parcelable
import com.welmerel.cartoon.data.http.home.page.Video
import com.google.gson.annotations.SerializedName

data class Category(
    val more: Int,
    val next: String,
    @SerializedName("videoPartition") val list: List<Video>,
) : Parcelable {
    /**
     * True only for a positive more; zero or a negative value means there is no further page.
     */
    fun hasMore(): Boolean {
        return more > 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(more)
            writeString(next)
            writeInt(list.size)
            list.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category {
                return parcel.let { it ->
                    val more: Int
                    val next: String?
                    val list: MutableList<Video>
                    val size: Int
                    more = it.readInt()
                    next = it.readString()
                    size = it.readInt()
                    list = mutableListOf()
                    // Reads exactly the count written before the videos, and each Video reads its
                    // own fields from the shared parcel position.
                    for (index in 0 until size) {
                        val video = Video.CREATOR.createFromParcel(it)
                        list.add(video)
                    }
                    // The non-null assertion throws a NullPointerException if the parcel held a
                    // null string in the next slot.
                    Category(more, next!!, list)
                }
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }

        }
    }
}
