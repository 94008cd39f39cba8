package com.welmerel.cartoon.data.http.videodetail.comment

/**
 * The author of a comment or reply, or the user a reply answers.
 */
data class CommentUser(val userId: String, val nickName: String, val avatar: String, val levelDesc: String)
