/*
 * Pairs a row type flag with a Video for the home list and parcels them as the int type followed
 * by the video's own data, which CREATOR reads back in that order.
 */
package com.welmerel.cartoon.data.http.home.page

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class HomeItem(@SerializedName("flag") val type: Int, val video: Video) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(type)
            video.writeToParcel(out, flags)
        }
    }

    companion object {
        /**
         * The row type that getCategoryVideoList in HomeCategory gives every wrapped video.
         */
        const val TYPE_VIDEO = 0

        @JvmField
        val CREATOR = object :Parcelable.Creator<HomeItem>{
            override fun createFromParcel(parcel: Parcel): HomeItem {
                return parcel.let { it ->
                    HomeItem(
                        it.readInt(),
                        Video.CREATOR.createFromParcel(it)
                    )
                }
            }

            override fun newArray(size: Int): Array<HomeItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
