package app.comment

import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReply
import com.welmerel.cartoon.data.http.dynamic.comment.SendCommentResult
import util.ToastUtil

/** Handles a sent comment reply and shows a success toast. */
class ReplyCommentAction(
    private val reply: DynamicCommentReply,
    private val dialog: DynamicCommentDialog,
    private val pos: Int,
) : (Int, String, SendCommentResult?) -> Unit {
    override fun invoke(code: Int, msg: String, result: SendCommentResult?) {
        // result must be non-null here, because a null result throws before any toast appears.
        DynamicCommentDialog.onReplySent(reply, dialog, pos, result!!)
        ToastUtil.show("回复成功")
    }
}
