/*
 * Holds the app-wide config returned by the server and makes it Parcelable so it can be passed
 * between Android components. Its int switches are read through Boolean getters that treat only 1
 * as on. The outer writeToParcel writes the nested AdSwitch inline, in the same parcel, and the
 * outer Creator reads it back at that same position through AdSwitch.CREATOR. The field order must
 * therefore match on both sides.
 */
package com.welmerel.cartoon.data.http.common

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class CommonConfig(
    val qrcode: String,
    @field:SerializedName("ad_switch") val adSwitch: AdSwitch,
    val commentSwitch: Int, // 评论开关
    val watchVideoLimit: Int, // 观影限制开关
    val videoFeedbackLevel: Int // 视频反馈
) : Parcelable {

    /**
     * Only the value 1 counts as open. A value of 0, 2 or any other number reads as closed.
     */
    val isCommentOpen: Boolean get() = commentSwitch == 1
    val isWatchVideoLimitOpen: Boolean get() = watchVideoLimit == 1

    data class AdSwitch(
        val splashAd: Int,
        @field:SerializedName("bannerAd") val bannerAdOnVideoBottom: Int,
        val videoAd: Int
    ) : Parcelable {

        val isBannerAdOnVideoBottomOpen: Boolean get() = bannerAdOnVideoBottom == 1
        val isSplashAdOpen: Boolean get() = splashAd == 1
        val isVideoAdOpen: Boolean get() = videoAd == 1

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes three ints in declaration order, and createFromParcel reads them back in that
         * same order. Swapping fields on only one side mixes up the switches.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(splashAd)
            parcel.writeInt(bannerAdOnVideoBottom)
            parcel.writeInt(videoAd)
        }

        class Creator : Parcelable.Creator<AdSwitch> {
            override fun createFromParcel(parcel: Parcel) = AdSwitch(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<AdSwitch>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AdSwitch> = Creator()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(qrcode)
        // Places AdSwitch's three ints between qrcode and commentSwitch, where createFromParcel
        // expects them.
        adSwitch.writeToParcel(parcel, flags)
        parcel.writeInt(commentSwitch)
        parcel.writeInt(watchVideoLimit)
        parcel.writeInt(videoFeedbackLevel)
    }

    class Creator : Parcelable.Creator<CommonConfig> {
        /**
         * If qrcode was written as null, the !! throws a NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel) = CommonConfig(
            parcel.readString()!!,
            AdSwitch.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<CommonConfig>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonConfig> = Creator()
    }
}
