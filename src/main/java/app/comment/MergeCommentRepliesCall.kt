/*
 * Merges a loaded page of replies into the caller's list, dropping replies the adapter already
 * shows. It finds the parent comment row, takes the rows after it up to position, and keeps only
 * replies whose replyId is absent there.
 */
package app.comment

import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicComment
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReply
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReplyFooter
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReplyList

/**
 * Adds the loaded replies to [newCommentReplyList], skipping replies that are
 * already shown between the parent comment and [position].
 */
internal suspend fun mergeCommentRepliesCall(
    dialog: DynamicCommentDialog,
    position: Int,
    result: ResponseResult<DynamicCommentReplyList>,
    newCommentReplyList: MutableList<DynamicCommentReply>,
    footer: DynamicCommentReplyFooter
): Boolean {
    // If no matching comment exists, indexOfFirst gives -1, so the start becomes 0. A comment at
    // index 3 gives a start of 4.
    val footerPosition = dialog.adapter.items.indexOfFirst { data ->
        data is DynamicComment && data.commentId == footer.commentId
    } + 1
    val footerInnerArray = if (position - footerPosition > 0) {
        // With a start of 4 and position 7, this covers rows 4 to 6, and each must be a
        // DynamicCommentReply or the cast below throws.
        val subList = dialog.adapter.items.subList(footerPosition, position)
        val filter = result.data!!.replyList.filter { replyData ->
            !subList.any { data -> replyData.replyId == (data as DynamicCommentReply).replyId }

        }
        filter
    } else {
        // When position is not past the start, there are no rows to compare, so the whole page is
        // kept.
        result.data!!.replyList
    }
    // addAll returns false when nothing was added, for example when every reply was filtered out.
    return newCommentReplyList.addAll(footerInnerArray)
}
