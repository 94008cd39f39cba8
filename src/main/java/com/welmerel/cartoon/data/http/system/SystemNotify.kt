/*
 * A page of system notifications, each with a link whose linkType says how to read linkValue. The
 * two Jump types are the parsed forms of that value.
 */
package com.welmerel.cartoon.data.http.system

/**
 * One page of system notifications: more > 0 when another page follows at cursor next.
 */
data class SystemNotify(
    val more: Int,
    val next: String,
    val list: List<Message>
) {
    /**
     * Any positive more counts as a following page, not only 1.
     */
    fun hasMore(): Boolean = more > 0

    /**
     * hyperlinkLocation ("start,end", end exclusive) marks the part of messageContent that opens
     * link; messageTime is in ms.
     */
    data class Message(
        val messageTime: Long,
        val messageTitle: String,
        val messageContent: String,
        val hyperlinkLocation: String,
        val link: Link
    )

    /**
     * linkType 1: linkValue is a web address; 2: a videoId; 3, 4: a [JumpVideoCommentInfo]; 5, 6: a
     * [JumpDynamicDetailInfo] (both as JSON).
     */
    data class Link(val linkType: Int, val linkValue: String)

    data class JumpVideoCommentInfo(val videoId: String, val commentId: Long)

    data class JumpDynamicDetailInfo(val postId: Long, val commentId: Long)
}
