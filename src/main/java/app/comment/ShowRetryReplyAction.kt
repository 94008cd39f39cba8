package app.comment

import android.view.View
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentList

/**
 * Success callback for a loaded comment page. It hides retry, enables load-more only while
 * commentList.hasMore() is true, and passes the list to DynamicCommentDialog.onCommentsLoaded with
 * "0"; code and message go unused.
 */
class ShowRetryReplyAction(private val dialog: DynamicCommentDialog) :
    (Int, String, DynamicCommentList) -> Unit {
    override fun invoke(code: Int, message: String, commentList: DynamicCommentList) {
        with(dialog.binding) {
            btnRetry.visibility = View.GONE
            if (commentList.hasMore()) {
                refresh.setEnableLoadMore(true)
            } else {
                refresh.setEnableLoadMore(false)
            }
        }
        DynamicCommentDialog.onCommentsLoaded(dialog, "0", commentList)
    }
}
