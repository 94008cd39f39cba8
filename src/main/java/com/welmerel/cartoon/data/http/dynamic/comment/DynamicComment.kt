/*
 * Holds a post's comments as the server sends them, the reply pages fetched later and the footer
 * row that pages through a comment's replies. Every paged type pairs more, where hasMore accepts
 * only 1, with a next cursor for the page after it. The footer keeps that pair mutable, along with
 * count and isLoading, so the list can update it in place. DynamicCommentList is the only
 * Parcelable type here, and it travels as JSON text.
 */
package com.welmerel.cartoon.data.http.dynamic.comment

import android.os.Parcel
import android.os.Parcelable
import com.welmerel.cartoon.data.http.dynamic.DynamicUser
import common.formatTime
import json.JsonUtils

/** A comment on a post, with the first replies it arrives with. */
data class DynamicComment(
    val user: DynamicUser,
    val content: String,
    val createTime: Long,
    val commentId: Long,
    val reply: Reply
) {
    /**
     * Formatted on every access from createTime, so nothing is cached.
     */
    val createTimeDesc: String get() = formatTime(createTime)

    /** The comment's replies: a first page, the cursor after it, more = 1 when more follow, and how many there are. */
    data class Reply(val more: Int, val next: String, val replyList: List<DynamicCommentReply>, val count: Int) {
        // Exactly 1 counts: more = 2 gives false, unlike the video comments' hasMore, which takes
        // any positive value.
        fun hasMore(): Boolean = more == 1
    }
}

/** A reply to a comment (targetUser null) or to another reply of it. */
data class DynamicCommentReply(
    val user: DynamicUser,
    val targetUser: DynamicUser?,
    val content: String,
    val createTime: Long,
    val commentId: Long,
    val replyId: Long
) {
    val createTimeDesc: String get() = formatTime(createTime)
}

/**
 * The row after a comment's shown replies: expands the next page (from next) or collapses them.
 * next = "0" means none of the paged replies is shown yet.
 */
data class DynamicCommentReplyFooter(
    val commentId: Long,
    var more: Int,
    var next: String,
    var count: Int,
    var isLoading: Boolean
) {
    fun hasMore(): Boolean = more == 1

    /** Back to the collapsed state: the replies can be expanded again from the first page. */
    fun reset() {
        // With more = 1 and next "0", hasMore is true again, so expanding restarts from the first
        // page. isLoading is cleared so the row no longer shows a load in progress.
        next = "0"
        more = 1
        isLoading = false
    }
}

/** One page of a post's comments; count is the number of comments and replies in all. */
data class DynamicCommentList(
    val commentList: List<DynamicComment>,
    val next: String,
    val more: Int,
    val count: Int
) : Parcelable {
    fun hasMore(): Boolean = more == 1

    override fun describeContents(): Int = 0

    /** Parcelled as its JSON text. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // One JSON string carries the whole page, nested comments and their replies included.
        // createFromParcel parses that same string back.
        parcel.writeString(JsonUtils.toJson(this))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DynamicCommentList> {
            // readString()!! throws when the parcel holds a null string at this point.
            override fun createFromParcel(parcel: Parcel): DynamicCommentList =
                JsonUtils.parseJson(parcel.readString()!!, DynamicCommentList::class.java)

            override fun newArray(size: Int): Array<DynamicCommentList?> = arrayOfNulls(size)
        }
    }
}

/** One page of a comment's replies. */
data class DynamicCommentReplyList(val replyList: List<DynamicCommentReply>, val next: String, val more: Int)

/** The comment or reply just sent, as the server stored it. */
data class SendCommentResult(
    val id: Long,
    val userInfo: DynamicUser,
    val targetInfo: DynamicUser?,
    val content: String,
    val createTime: Long
)
