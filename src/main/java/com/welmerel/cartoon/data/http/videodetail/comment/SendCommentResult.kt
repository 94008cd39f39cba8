package com.welmerel.cartoon.data.http.videodetail.comment

/**
 * The comment or reply just sent: its id, author, the user it answers (none for a comment) and time.
 */
data class SendCommentResult(
    val id: Long,
    val userInfo: CommentUser,
    val targetInfo: CommentUser?,
    val content: String,
    val createTime: Long
)
