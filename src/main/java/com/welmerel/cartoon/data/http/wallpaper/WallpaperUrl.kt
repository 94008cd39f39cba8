/*
 * A wallpaper's thumbnail and original addresses, parcelled as two strings.
 */
package com.welmerel.cartoon.data.http.wallpaper

import android.os.Parcel
import android.os.Parcelable

/**
 * One wallpaper's two addresses: a small thumbnail and the original picture.
 */
data class WallpaperUrl(
    val thumbUrl: String,
    val originalUrl: String
) : Parcelable {

    /**
     * thumbUrl first, then originalUrl: createFromParcel reads them back in that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(thumbUrl)
        parcel.writeString(originalUrl)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WallpaperUrl> {
        override fun createFromParcel(parcel: Parcel): WallpaperUrl {
            // readString()!! throws when a null string was parcelled.
            return WallpaperUrl(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<WallpaperUrl?> {
            return arrayOfNulls(size)
        }
    }
}
