/*
 * Models one titled home page section, with an id and its videos, and turns it into the shapes the
 * home list uses: a header record and a list of video rows. Parceling writes the name, the id, the
 * list size and each Video in that order, and CREATOR reads them back in the same order.
 * CategoryForDisplay is a smaller parcelable header that also records whether a more button shows.
 * Its companion builds a header for an extra more-content section from a string resource.
 */
package com.welmerel.cartoon.data.http.home.page

import config.AppConfig
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.jman.cartoon.R

data class HomeCategory(
    @SerializedName("title") val categoryName: String,
    @SerializedName("partitionId") val categoryId: Int,
    @SerializedName("content") val list: List<Video>,
) : Parcelable {
    /**
     * Headers built from section data set showMoreBtn to true, unlike the one from
     * buildMoreContentCategory.
     */
    fun getCategoryForDisplay(): CategoryForDisplay {
        return CategoryForDisplay(categoryName, categoryId, true)
    }

    /**
     * Wraps each video as a TYPE_VIDEO row and keeps the order; an empty list gives an empty
     * result.
     */
    fun getCategoryVideoList(): List<HomeItem> {
        return list.map {
            HomeItem(HomeItem.TYPE_VIDEO, it)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(categoryName)
            writeInt(categoryId)
            writeInt(list.size)
            list.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    data class CategoryForDisplay(
        val categoryName: String,
        val categoryId: Int,
        val showMoreBtn: Boolean
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeString(categoryName)
                writeInt(categoryId)
                // The boolean is stored as 1 or 0 and read back as true for any non-zero int.
                writeInt(if (showMoreBtn) 1 else 0)
            }
        }

        companion object {
            fun buildMoreContentCategory(): CategoryForDisplay {
                val context = AppConfig.context
                // Uses -1 as the id and reads its title through AppConfig.context, so that context
                // must be set before this runs.
                return CategoryForDisplay(context.getString(R.string.home_more_content), -1, false)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<CategoryForDisplay> {
                override fun createFromParcel(parcel: Parcel): CategoryForDisplay {
                    return parcel.let {
                        // Arguments are evaluated left to right, which matches the write order of
                        // name, id and flag.
                        return CategoryForDisplay(it.readString()!!, it.readInt(), it.readInt() != 0)
                    }
                }

                override fun newArray(size: Int): Array<CategoryForDisplay?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeCategory> {
            override fun createFromParcel(parcel: Parcel): HomeCategory {
                return parcel.let {
                    val categoryName: String?
                    val categoryId: Int
                    val videoList: MutableList<Video>
                    val size: Int

                    categoryName = it.readString()
                    categoryId = it.readInt()
                    size = it.readInt()
                    videoList = mutableListOf()
                    for (index in 0 until size) {
                        val video = Video.CREATOR.createFromParcel(it)
                        videoList.add(video)
                    }
                    // The non-null assertion throws a NullPointerException if the parcel held a
                    // null name.
                    HomeCategory(categoryName!!, categoryId, videoList)
                }
            }

            override fun newArray(size: Int): Array<HomeCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
