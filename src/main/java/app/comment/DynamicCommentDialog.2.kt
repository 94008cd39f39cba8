package app.comment

import android.view.View
import app.net.Listeners
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentList
import com.welmerel.cartoon.data.http.dynamic.comment.SendCommentResult
import util.ToastUtil

class DynamicCommentDialog {
    object ShowMessageHandler : (String) -> Unit {
        override fun invoke(message: String) {
            ToastUtil.show(message)
        }
    }

    object ShowErrorHandler : (Int, String) -> Unit {
        override fun invoke(
            code: Int,
            message: String
        ){
            ToastUtil.show(message)
        }
    }

    object ShowResultHandler : (Int, String, Unit?) -> Unit {
        override fun invoke(
            code: Int,
            message: String,
            result: Unit?
        ){
            // This fixed text is shown whatever the code or message; the result is never read.
            ToastUtil.show("举报成功")
        }
    }

    /**
     * Wires the callbacks of a report request.
     */
    object ReportObserver : (Listeners<Unit>) -> Unit {
        override fun invoke(interceptor: Listeners<Unit>) {
            interceptor.onSuccess(ShowResultHandler)
            interceptor.onError(ShowErrorHandler)
            interceptor.onFinish(ShowMessageHandler)
        }
    }

    /**
     * This is inner because it uses the enclosing dialog's binding, which the objects above cannot
     * reach.
     */
    inner class HideProgressHandler : ()-> kotlin.Unit{
            override fun invoke() {
                binding.progressbar.visibility = View.GONE
            }
    }

    /**
     * Wires the callbacks of a send-comment request.
     */
    inner class CommentPostObserver : ((Listeners<SendCommentResult>)-> kotlin.Unit)
    {
        override fun invoke(interceptor: Listeners<SendCommentResult>) {
            // On success the comment list is reloaded.
            interceptor.onSuccess(CommentSentHandler())
            interceptor.onError(ShowErrorHandler)
            interceptor.onFinish(ShowMessageHandler)
            interceptor.onComplete(HideProgressHandler())
        }
    }
    inner class CommentSentHandler : (Int, String, SendCommentResult?) -> kotlin.Unit
    {
        override fun invoke(
            code: Int,
            message: String,
            result: SendCommentResult?
        ){
        refreshComments()
        }
    }
    inner class CommentSuccessHandler : ()->kotlin.Unit
    {
        override fun invoke(){
        refreshComments()
        }
    }
    inner class ErrorNoticeAction : (String)->kotlin.Unit
    {
        override fun invoke(msg: String){
        // A failed load turns load-more off, so paging stops until something turns it back on.
        binding.loadMoreView.setHasMore(false)
        ToastUtil.show(msg)
        }
    }
    inner class LoadErrorAction : (Int, String)->kotlin.Unit
    {
        override fun invoke(
            code: Int,
            errorMsg: String
        ){
        binding.loadMoreView.setHasMore(false)
        ToastUtil.show(errorMsg)
        }
    }

    inner class CommentListLoadHandler(
        private val start: String
    ) : (Int, String, DynamicCommentList?)->kotlin.Unit
    {
        override fun invoke(
            code: Int,
            message: String,
            info: DynamicCommentList?
        ){
            // The !! means a success callback with a null list throws NullPointerException before
            // the load-more state or the list is touched.
            if (info!!.hasMore()) {
                binding.loadMoreView.setHasMore(true)
            } else {
                binding.loadMoreView.setNoMore()
            }
            // The start this request was made with is passed on together with the loaded list.
            onCommentsLoaded(start, info)
        }
    }
}
