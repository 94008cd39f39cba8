/*
 * A video comment's reply, whose like count and like state the list may change in place.
 */
package com.welmerel.cartoon.data.http.videodetail.comment

import common.formatTime

/**
 * A reply under comment commentId; targetUser is the user it answers when it replies to a reply.
 */
data class DouyinCommentReply(
    val user: CommentUser,
    val targetUser: CommentUser?,
    val content: String,
    val createTime: Long,
    val commentId: Long,
    val replyId: Long,
    var applaudCount: Int,
    var applaudStatus: Int
) {
    /**
     * Only status 1 counts as liked.
     */
    val isLike: Boolean get() = applaudStatus == 1

    /**
     * Formatted on every access from createTime.
     */
    val createTimeDesc: String get() = formatTime(createTime)
}
