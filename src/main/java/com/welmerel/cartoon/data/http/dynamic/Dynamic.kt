/*
 * Holds one post as parsed from JSON through Gson, where the JSON key "postId" fills id, and lets
 * it be passed between Android components as a Parcelable. Its nested PictureUrl keeps each
 * image's source size and works out a capped display size once, on first read of fixSize.
 * Dynamic.writeToParcel writes its fields in a fixed order, with each picture and then the user
 * written inline. The CREATOR reads them back in that same order, so both sides must change
 * together.
 */
package com.welmerel.cartoon.data.http.dynamic

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.wallpaper.dp

/**
 *
 * description: 动态数据类
 */
data class Dynamic(
  var applaudCount: Int,
  var applaudStatus: Int,
  val browsingCount: Int,
  var commentCount: Int,
  val content: String,
  val createTime: Long,
  val isHot: Int,
  val pictureUrls: List<PictureUrl>,
  @SerializedName("postId")
  val id: Long,
  val user: DynamicUser
) : Parcelable {

    /**
     * 是否是热门
     */
    fun isHotFlag(): Boolean {
        // Only the value 1 counts as hot; 0 or any other value gives false.
        return isHot == 1
    }

    /**
     * 是否点赞
     */
    fun isLike(): Boolean {
        // Only 1 means liked; any other status reads as not liked.
        return applaudStatus == 1
    }


    data class PictureUrl(
      val originalUrl: String,
      val url: String,
      val width: Int,
      val height: Int,
      val ratio: Float
    ) : Parcelable {

        /**
         * Declared in the body, not the constructor, so it is left out of equals, hashCode,
         * toString and copy, and is never parcelled; it is recomputed after unparcelling.
         */
        private var cachedFixSize: Pair<Int, Int>? = null

        /**
         * Computed on the first read and then served from cachedFixSize.
         */
        val fixSize: Pair<Int, Int>
            get() {
                if (cachedFixSize == null) {
                    cachedFixSize = computeFixSize()
                }
                return cachedFixSize!!
            }

        /**
         * 计算符合规则的图片宽高
         */
        private fun computeFixSize(): Pair<Int, Int> {
            // If either side is 0, the result is a DEFAULT_DIMENSION square, whatever ratio holds.
            if (width == 0 || height == 0) {
                return Pair(DEFAULT_DIMENSION, DEFAULT_DIMENSION)
            }
            // The branch follows the ratio field, not a comparison of width and height; a ratio of
            // exactly 1 takes the height branch.
            return if (ratio > 1) {
                if (width <= MAX_WIDTH_DIMENSION) {
                    Pair(width, height)
                } else {
                    // Width is capped and height follows from ratio, e.g. with a cap of 500 and
                    // ratio 2.0, the result is (500, 250).
                    Pair(MAX_WIDTH_DIMENSION, (MAX_WIDTH_DIMENSION / ratio).toInt())
                }
            } else {
                if (height <= MAX_HEIGHT_DIMENSION) {
                    Pair(width, height)
                } else {
                    // Height is capped and width follows from ratio, e.g. with a cap of 440 and
                    // ratio 0.5, the result is (220, 440).
                    Pair((MAX_HEIGHT_DIMENSION * ratio).toInt(), MAX_HEIGHT_DIMENSION)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order here must match the argument order in CREATOR.createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(originalUrl)
            parcel.writeString(url)
            parcel.writeInt(width)
            parcel.writeInt(height)
            parcel.writeFloat(ratio)
        }

        companion object {
            /**
             * These limits are used only by computeFixSize.
             */
            private val DEFAULT_DIMENSION = 48.dp
            private val MAX_WIDTH_DIMENSION = 250.dp
            private val MAX_HEIGHT_DIMENSION = 220.dp

            @JvmField
            val CREATOR = object : Parcelable.Creator<PictureUrl> {
                override fun createFromParcel(parcel: Parcel): PictureUrl {
                    return PictureUrl(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(), parcel.readInt(),
                        parcel.readFloat()
                    )
                }

                override fun newArray(size: Int): Array<PictureUrl?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(applaudCount)
        parcel.writeInt(applaudStatus)
        parcel.writeInt(browsingCount)
        parcel.writeInt(commentCount)
        parcel.writeString(content)
        parcel.writeLong(createTime)
        parcel.writeInt(isHot)
        // The count is written before the items so the reader knows how many PictureUrl entries to
        // read.
        parcel.writeInt(pictureUrls.size)
        pictureUrls.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeLong(id)
        // The user goes last, after id, and is read back in that spot by DynamicUser.CREATOR.
        user.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Dynamic> {
            override fun createFromParcel(parcel: Parcel): Dynamic {
                val applaudCount = parcel.readInt()
                val applaudStatus = parcel.readInt()
                val browsingCount = parcel.readInt()
                val commentCount = parcel.readInt()
                val content = parcel.readString()!!
                val createTime = parcel.readLong()
                val isHot = parcel.readInt()
                val size = parcel.readInt()
                // The list is presized to the count read just above, then filled in parcel order.
                val pictureUrls = ArrayList<PictureUrl>(size)
                for (index in 0 until size) {
                    pictureUrls.add(PictureUrl.CREATOR.createFromParcel(parcel))
                }
                val id = parcel.readLong()
                val user = DynamicUser.CREATOR.createFromParcel(parcel)
                return Dynamic(
                    applaudCount,
                    applaudStatus,
                    browsingCount,
                    commentCount,
                    content,
                    createTime,
                    isHot,
                    pictureUrls,
                    id,
                    user
                )
            }

            override fun newArray(size: Int): Array<Dynamic?> {
                return arrayOfNulls(size)
            }
        }
    }
}
