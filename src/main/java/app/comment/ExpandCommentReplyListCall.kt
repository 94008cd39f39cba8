package app.comment

import app.api.DynamicApi
import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReplyFooter
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReplyList

/**
 * Loads the next page of replies for the comment the footer belongs to.
 */
internal suspend fun expandCommentReplyListCall(footer: DynamicCommentReplyFooter):ResponseResult<DynamicCommentReplyList>{
    val commentId = footer.commentId
    val next = footer.next
    // Uses the footer's next value as the paging cursor, so each call continues where the footer
    // left off.
    return DynamicApi.commentReplyList(commentId, next)
}
