package app.comment

import app.net.Listeners
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicComment
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReply
import com.welmerel.cartoon.data.http.dynamic.comment.SendCommentResult
import util.ToastUtil
import util.Logger

/**
 * 评论对话框
 */
class DynamicCommentDialog {

    /**
     * Success handler for a reply to a reply. It keeps the target reply and its position so the
     * dialog can update that one row.
     */
    private class ReplyCallback(
        private val reply: DynamicCommentReply,
        private val dialog: DynamicCommentDialog,
        private val pos: Int
    ) : Function3<Int, String, SendCommentResult?, Unit> {
        override fun invoke(code: Int, msg: String, result: SendCommentResult?) {
            // The result is forced non-null. A success call with a null result throws here, and
            // the toast below never shows.
            dialog.onReplySent(reply, pos, result!!)
            ToastUtil.show("回复成功")
        }
    }

    private class SendReplyLambda(
        private val reply: DynamicCommentReply,
        private val dialog: DynamicCommentDialog,
        private val pos: Int
    ) : Function1<Listeners<SendCommentResult>, Unit> {
        /**
         * Fills all four listener slots on each call. Errors and messages are only logged, and
         * hideLoading is passed to the onFinally slot.
         */
        override fun invoke(observer: Listeners<SendCommentResult>) {
            observer.onSuccess(ReplyCallback(reply, dialog, pos))
            observer.onError(ShowError)
            observer.onMessage(ShowToast)
            observer.onFinally(OwnerRefreshAction(dialog))
        }
    }

    private class OwnerRefreshAction(private val dialog: DynamicCommentDialog) : Function0<Unit> {
        override fun invoke() {
            dialog.hideLoading()
        }
    }

    private class SendCommentAction(
        private val comment: DynamicComment,
        private val dialog: DynamicCommentDialog,
        private val pos: Int
    ) : Function1<Listeners<SendCommentResult>, Unit> {
        override fun invoke(observer: Listeners<SendCommentResult>) {
            observer.onSuccess(CommentSuccessHandler(comment, dialog, pos))
            observer.onError(ShowError)
            observer.onMessage(ShowToast)
            observer.onFinally(RefreshAction(dialog))
        }
    }

    private class CommentSuccessHandler(
        private val comment: DynamicComment,
        private val dialog: DynamicCommentDialog,
        private val pos: Int
    ) : Function3<Int, String, SendCommentResult?, Unit> {
        override fun invoke(code: Int, msg: String, result: SendCommentResult?) {
            // Same rule as for replies: a null result throws before the toast.
            onCommentReplySent(comment, dialog, pos, result!!)
            ToastUtil.show("回复成功")
        }
    }

    private class RefreshAction(private val dialog: DynamicCommentDialog) : Function0<Unit> {
        override fun invoke() {
            dialog.hideLoading()
        }
    }

    private class ReplyCommentAction(private val dialog: DynamicCommentDialog) : Function3<Int, String, SendCommentResult?, Unit> {
        override fun invoke(code: Int, msg: String, result: SendCommentResult?) {
            // The result is applied first, then afterCommentSent runs, then the toast shows. A
            // null result throws before any of them.
            onCommentSent(dialog, result!!)
            afterCommentSent(dialog)
            ToastUtil.show("评论成功")
        }
    }

    private class CommentRefreshAction(private val dialog: DynamicCommentDialog) : Function0<Unit> {
        override fun invoke() {
            dialog.hideLoading()
        }
    }

    private object CommentMessageHandler : Function1<String, Unit> {
        override fun invoke(it: String) {
            Logger.log(it)
        }
    }

    private object CommentErrorHandler : Function2<Int, String, Unit> {
        override fun invoke(code: Int, errorMsg: String) {
            Logger.log(errorMsg)
        }
    }

    /**
     * Only logs the message; nothing is shown on screen.
     */
    private object ShowToast : Function1<String, Unit> {
        override fun invoke(it: String) {
            Logger.log(it)
        }
    }

    private object ShowError : Function2<Int, String, Unit> {
        override fun invoke(code: Int, errorMsg: String) {
            Logger.log(errorMsg)
        }
    }
}
