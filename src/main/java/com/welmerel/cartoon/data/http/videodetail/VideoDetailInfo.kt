/*
 * Carries a video's details and its anthology list between Android components through Parcel.
 * Nested VideoInfo, VideoSourceRoute and RelevancyVideo each write and read their own fields.
 * VideoDetailInfo writes a 0/1 presence flag before each nullable part and a count before each
 * list, then hands off to each nested type's writeToParcel. The matching CREATOR reads the same
 * values in the same order to rebuild the object. VideoInfo also turns its integer flags into
 * display values: whether comments are open, a favorite state backed by collectionFlag, and a
 * color resource and label for markType.
 */
package com.welmerel.cartoon.data.http.videodetail

import android.os.Parcel
import android.os.Parcelable
import com.jman.cartoon.R

data class VideoDetailInfo(val videoDetail: VideoInfo?, val videoAnthology: List<VideoAnthologyItem>?) :
        Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout is a flag for videoDetail and, if 1, its fields; then a flag for videoAnthology and,
     * if 1, its size followed by each item. An empty list is still written as flag 1 with size 0,
     * so it reads back as an empty list rather than null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (videoDetail == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            videoDetail.writeToParcel(dest, flags)
        }


        if (videoAnthology == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(videoAnthology.size)
            for (item in videoAnthology) {
                item.writeToParcel(dest, flags)
            }
        }

    }

    /**
     * Naming the companion CREATOR exposes a static CREATOR field on the class, which is where
     * Android's Parcelable machinery looks for it.
     */
    companion object CREATOR : Parcelable.Creator<VideoDetailInfo> {

        /**
         * Must read values in exactly the order writeToParcel wrote them, since any mismatch
         * shifts every later read. Any nonzero flag counts as present.
         */
        override fun createFromParcel(parcel: Parcel): VideoDetailInfo {
            val hasVideoDetail = parcel.readInt() != 0

            val videoInfo = if (hasVideoDetail) {
                VideoInfo.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            var videoAnthologyList: List<VideoAnthologyItem>? = null
            val hasVideoAnthologyList = parcel.readInt() != 0

            if (hasVideoAnthologyList) {
                // The stored size drives the loop, and each item reads its own fields from the
                // current parcel position.
                val size = parcel.readInt()

                videoAnthologyList = ArrayList()
                for (i in 0 until size) {
                    val item = VideoAnthologyItem.CREATOR.createFromParcel(parcel)
                    videoAnthologyList.add(item)
                }
            }
            return VideoDetailInfo(videoInfo, videoAnthologyList)
        }

        override fun newArray(size: Int): Array<VideoDetailInfo?> {
            return arrayOfNulls(size)
        }
    }

    data class VideoInfo(
            val videoId: String,
            val name: String,
            val cover: String,
            val describe: String,
            val anthologyProgress: String,
            val markType: Int,
            val anthology: String,
            val score: String,
            val hot: String,
            var collectionFlag: Int,
            var commentCount: Int, // 评论数
            val commentSwitch: Int,
            val routeList: List<VideoSourceRoute>,
            val videoRelationList: List<RelevancyVideo>
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The twelve scalar fields go first, in declaration order, then each list as a count
         * followed by its elements. createFromParcel reads in this same sequence, so adding or
         * moving a field means changing both.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(videoId)
            dest.writeString(name)
            dest.writeString(cover)
            dest.writeString(describe)
            dest.writeString(anthologyProgress)
            dest.writeInt(markType)
            dest.writeString(anthology)
            dest.writeString(score)
            dest.writeString(hot)
            dest.writeInt(collectionFlag)
            dest.writeInt(commentCount)
            dest.writeInt(commentSwitch)

            dest.writeInt(routeList.size)
            for (route in routeList) {
                route.writeToParcel(dest, flags)
            }

            dest.writeInt(videoRelationList.size)
            for (relevancy in videoRelationList) {
                relevancy.writeToParcel(dest, flags)
            }
        }

        /**
         * Only the value 1 means open; 0 or any other value reads as closed.
         */
        fun isCommentOpen(): Boolean {
            return commentSwitch == 1
        }


        /**
         * Returns a color resource id rather than a color value, so callers must resolve it.
         * markType 2, 3 and any unknown value all fall to the else branch, so 3 gives
         * R.color.colorGrey.
         */
        fun getMarkTypeColor(): Int {
            return when (markType) {
                1 -> {  // 已完结
                    R.color.colorSecondary
                }
                0 -> { // 连载中
                    R.color.blue
                }
                else -> {
                    R.color.colorGrey
                }
            }
        }

        /**
         * Unlike the color mapping, 2 and 3 get their own labels here; only values outside 0 to 3
         * reach the fallback label.
         */
        fun getMarkTypeDesc(): String {
            return when (markType) {
                1 -> {// 已完结
                    "完结"
                }
                0 -> {// 连载中
                    "连载"
                }
                2 -> {// 预告中
                    "预告"
                }
                3 -> {// 停更
                    "停更"
                }
                else -> {
                    "未知"
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<VideoInfo> {
            /**
             * Strings are read as nullable and unwrapped with !! when the object is built. Parcels
             * from writeToParcel hold no nulls there because the properties are non-null, but a
             * null string would throw NullPointerException.
             */
            override fun createFromParcel(parcel: Parcel): VideoInfo {
                val videoId = parcel.readString()
                val name = parcel.readString()
                val cover = parcel.readString()
                val describe = parcel.readString()
                val anthologyProgress = parcel.readString()
                val markType = parcel.readInt()
                val anthology = parcel.readString()
                val score = parcel.readString()
                val hot = parcel.readString()
                // This value becomes the collectionFlag constructor argument.
                val collection = parcel.readInt()
                val commentCount = parcel.readInt()
                val commentSwitch = parcel.readInt()
                // Each list is rebuilt as a fresh mutable list filled using the count read just
                // before it; a count of 0 gives an empty list.
                val routeList = mutableListOf<VideoSourceRoute>()
                val routeListSize = parcel.readInt()
                for (index in 0 until routeListSize) {
                    routeList.add(VideoSourceRoute.CREATOR.createFromParcel(parcel))
                }
                val relevancyList = mutableListOf<RelevancyVideo>()
                val relevancyListSize = parcel.readInt()
                for (index in 0 until relevancyListSize) {
                    relevancyList.add(RelevancyVideo.CREATOR.createFromParcel(parcel))
                }

                return VideoInfo(
                        videoId!!, name!!, cover!!, describe!!, anthologyProgress!!,
                        markType, anthology!!, score!!, hot!!, collection, commentCount, commentSwitch, routeList, relevancyList
                )
            }

            override fun newArray(size: Int): Array<VideoInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads and writes through collectionFlag, so setting it changes what writeToParcel sends.
         * true stores 1 and false stores 0, and any flag other than 1 reads as false.
         */
        var isFavorite: Boolean
            get() {
                return 1 == collectionFlag
            }
            set(favorite) {
                collectionFlag = if (favorite) 1 else 0
            }
    }

    data class VideoSourceRoute(val name: String, val routeId: Int) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes name, then routeId, the order CREATOR reads them back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeInt(routeId)
        }

        companion object CREATOR : Parcelable.Creator<VideoSourceRoute> {
            /**
             * Arguments are evaluated left to right, so the string is read before the int,
             * matching the write order.
             */
            override fun createFromParcel(parcel: Parcel): VideoSourceRoute {
                return VideoSourceRoute(
                        parcel.readString()!!,
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<VideoSourceRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class RelevancyVideo(val videoId: String, val name: String) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(videoId)
            dest.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<RelevancyVideo> {
            /**
             * Reads videoId, then name, mirroring writeToParcel; a null string here throws
             * NullPointerException.
             */
            override fun createFromParcel(parcel: Parcel): RelevancyVideo {
                return RelevancyVideo(
                        parcel.readString()!!,
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RelevancyVideo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
