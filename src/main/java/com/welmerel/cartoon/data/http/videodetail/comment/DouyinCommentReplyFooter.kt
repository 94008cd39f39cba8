/*
 * The mutable paging state of one comment's reply row, updated as pages load and reset when
 * collapsed.
 */
package com.welmerel.cartoon.data.http.videodetail.comment

/**
 * The row under a comment's replies that expands or collapses them. next "0" = not expanded yet:
 * only the replies that came with the comment are shown.
 */
data class DouyinCommentReplyFooter(
    val commentId: Long,
    var more: Int,
    var next: String,
    var count: Int,
    var isLoading: Boolean
) {
    fun hasMore(): Boolean = more > 0

    /**
     * Back to the collapsed state, ready to expand from the first reply again.
     */
    fun reset() {
        // more 1 together with next "0" makes hasMore true again, so the row offers expanding once
        // more.
        more = 1
        next = "0"
        isLoading = false
    }
}
