/*
 * A video comment whose like count and like state are mutable, so the list can change them after a
 * like.
 */
package com.welmerel.cartoon.data.http.videodetail.comment

import common.formatTime

/**
 * A comment on a video with the first of its replies; applaudStatus 1 = liked by this user.
 */
data class DouyinComment(
    val user: CommentUser,
    val content: String,
    val createTime: Long,
    val commentId: Long,
    val replyCount: Int,
    var applaudCount: Int,
    val reply: Reply,
    var applaudStatus: Int = 0
) {
    /**
     * Only status 1 is liked; 0 and any other value read as not liked.
     */
    val isLike: Boolean get() = applaudStatus == 1

    val createTimeDesc: String get() = formatTime(createTime)

    /**
     * The replies shown under the comment, and the cursor of the ones after them.
     */
    data class Reply(val more: Int, val next: String, val replyList: List<DouyinCommentReply>, val count: Int) {
        // Any positive more counts, not only 1.
        fun hasMore(): Boolean = more > 0
    }
}
