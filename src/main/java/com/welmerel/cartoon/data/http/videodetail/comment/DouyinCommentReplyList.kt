package com.welmerel.cartoon.data.http.videodetail.comment

/**
 * One page of a comment's replies and the cursor of the page after it.
 */
data class DouyinCommentReplyList(val more: Int, val next: String, val replyList: List<DouyinCommentReply>)
