/*
 * Pairs a post with its comment list, as one Parcelable. The comment list is written first and the
 * post second. CREATOR reads them back in that order, relying on Kotlin's left-to-right evaluation
 * of constructor arguments.
 */
package com.welmerel.cartoon.data.http.dynamic

import android.os.Parcel
import android.os.Parcelable

import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentList

/**
 *
 * description: 动态详情数据
 */
data class DynamicDetail(
  val commentInfo: DynamicCommentList,
  val postInfo: Dynamic
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Swapping these two writes would break reading unless the order in CREATOR changes too.
        commentInfo.writeToParcel(parcel, flags)
        postInfo.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DynamicDetail> {
            override fun createFromParcel(parcel: Parcel): DynamicDetail {
                return DynamicDetail(
                    DynamicCommentList.CREATOR.createFromParcel(parcel),
                    Dynamic.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<DynamicDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
