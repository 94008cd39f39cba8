package com.welmerel.cartoon.ui.activity

import app.net.Listeners
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicComment
import com.welmerel.cartoon.data.http.dynamic.comment.SendCommentResult
import com.welmerel.cartoon.ui.base.BaseActivity
import util.ToastUtil
import util.Logger

class DynamicDetailActivity : BaseActivity() {

    private class ReplyRequestObserver(
        private val comment: DynamicComment,
        private val activity: DynamicDetailActivity,
        private val pos: Int
    ) : (Listeners<SendCommentResult>) -> Unit {
        /**
         * Attaches every callback to one reply request; pos is passed on so the result is applied
         * at that comment position.
         */
        override operator fun invoke(request: Listeners<SendCommentResult>) {
            request.addSuccessListener { _, _, result ->
                onReplyToCommentResult(comment, activity, pos, result!!)
                ToastUtil.show("回复成功")
            }
            request.addMessageListener(ShowErrorMessageToast)
            request.addErrorListener(ShowMessageToast)
            // Loading is dismissed from the refresh callback rather than inside the success
            // branch.
            request.addRefreshListener { activity.dismissLoading() }
        }
    }

    private class CommentRequestObserver(
        private val activity: DynamicDetailActivity
    ) : (Listeners<SendCommentResult>) -> Unit {
        override operator fun invoke(request: Listeners<SendCommentResult>) {
            request.addSuccessListener { _, _, result ->
                onNewCommentResult(activity, result!!)
                ToastUtil.show("评论成功")
            }
            request.addMessageListener(ShowErrorToast)
            request.addErrorListener(ShowToastMessage)
            request.addRefreshListener { activity.dismissLoading() }
        }
    }

    private object ShowMessageToast : (String) -> Unit {
        override operator fun invoke(it: String) {
            Logger.log(it)
        }
    }

    private object ShowToastMessage : (String) -> Unit {
        override operator fun invoke(it: String) {
            Logger.log(it)
        }
    }

    private object ShowErrorMessageToast : (Int, String) -> Unit {
        /**
         * The error code is ignored; only the message goes to the log.
         */
        override operator fun invoke(er: Int, errorMsg: String) {
            Logger.log(errorMsg)
        }
    }

    private object ShowErrorToast : (Int, String) -> Unit {
        override operator fun invoke(er: Int, errorMsg: String) {
            Logger.log(errorMsg)
        }
    }

    private object ShowReportMessageToast : (String) -> Unit {
        override operator fun invoke(it: String) {
            Logger.log(it)
        }
    }

    private object ShowReportErrorToast : (Int, String) -> Unit {
        override operator fun invoke(er: Int, errorMsg: String) {
            Logger.log(errorMsg)
        }
    }

    private object ReportResultHandler : (Int, String, Unit) -> Unit {
        /**
         * Code, message and result are ignored; every call shows the same toast.
         */
        override operator fun invoke(code: Int, msg: String, result: Unit) {
            ToastUtil.show("举报成功")
        }
    }

}
