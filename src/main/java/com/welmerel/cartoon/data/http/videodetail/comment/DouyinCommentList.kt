/*
 * A page of a video's comments; paging continues while more is positive.
 */
package com.welmerel.cartoon.data.http.videodetail.comment

/**
 * One page of a video's comments: next / next2 are the cursors of the page after it, count the
 * video's comment total.
 */
data class DouyinCommentList(
    val count: Int,
    val more: Int,
    val next: String,
    val next2: String,
    val commentList: List<DouyinComment>
) {
    fun hasMore(): Boolean = more > 0
}
