/*
 * Describes an available app update and carries it between Android components as a Parcelable.
 * isMandatoryMode compares appUpdateMode with MODE_MANDATORY. The eight fields are written and
 * read in one fixed order, so writeToParcel and Creator must always change together.
 */
package com.welmerel.cartoon.data.http.common

import android.os.Parcel
import android.os.Parcelable

data class VersionUpdate(
    val appSize: Long,
    val appUpdateMode: Int,
    val downloadUrl: String,
    val mustVersionCode: Int,
    val openId: String,
    val updateContent: String,
    val versionCode: Int,
    val versionName: String
) : Parcelable {

    /**
     * An appUpdateMode of 0 gives true. Both 1 (MODE_NOTIFY) and any unlisted value give false.
     */
    val isMandatoryMode: Boolean get() = appUpdateMode == MODE_MANDATORY

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is long, int, string, int, string, string, int, string. createFromParcel must
     * read the same types in that same sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(appSize)
        parcel.writeInt(appUpdateMode)
        parcel.writeString(downloadUrl)
        parcel.writeInt(mustVersionCode)
        parcel.writeString(openId)
        parcel.writeString(updateContent)
        parcel.writeInt(versionCode)
        parcel.writeString(versionName)
    }

    class Creator : Parcelable.Creator<VersionUpdate> {
        /**
         * Each readString()!! throws a NullPointerException if the matching string was written as
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = VersionUpdate(
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<VersionUpdate>(size)
    }

    companion object {
        // 强制更新安装包更新
        const val MODE_MANDATORY = 0

        // 可选择更新
        const val MODE_NOTIFY = 1

        @JvmField
        val CREATOR: Parcelable.Creator<VersionUpdate> = Creator()
    }

}
