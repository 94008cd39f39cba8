package app.video.comment

import com.welmerel.cartoon.data.http.videodetail.comment.DouyinCommentList
import com.welmerel.cartoon.data.http.videodetail.comment.SendCommentResult
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import util.ToastUtil

private class InitialLoadCallback(
    private val fragment: VideoCommentFragment
) : Function3<Int, String, DouyinCommentList?, Unit> {

    override fun invoke(
        state: Int,
        msg: String,
        response: DouyinCommentList?
    ) {
        fragment.binding.refresh.setRefreshing(true)
        // A null response on success throws here instead of being treated as empty.
        if (response!!.hasMore()) {
            fragment.binding.refresh.setEnabled(true)
        } else {
            fragment.binding.refresh.hideLoadMore()
        }
        // "-1" marks the first page, so forwardCommentsLoaded can tell it from a load-more call,
        // which passes its own cursor.
        fragment.forwardCommentsLoaded("-1", response)

        val pinTopId = fragment.getPinTopCommentId()
        // A pin-top id of 0 means none is set. Only the first page is checked, and its first
        // comment's id is added to the hidden set.
        if (pinTopId != 0L && response.commentList.isNotEmpty()) {
            fragment.getHiddenCommentIds().add(response.commentList[0].commentId)
        }
    }
}

private class LoadErrorCallback(
    private val fragment: VideoCommentFragment
) : Function2<Int, String, Unit> {

    override fun invoke(
        state: Int,
        errorMsg: String
    ) {
        // Failure stops the spinner and disables refresh until a later success turns it back on.
        fragment.binding.refresh.setRefreshing(false)
        fragment.binding.refresh.setEnabled(false)
        ToastUtil.show(errorMsg)
    }
}

private class LoadDoneCallback(
    private val fragment: VideoCommentFragment
) : Function1<String, Unit> {

    override fun invoke(
        it: String
    ) {
        fragment.binding.refresh.setRefreshing(false)
        fragment.binding.refresh.setEnabled(false)
        ToastUtil.show(it)
    }
}

private class ReloadCommentCallback(
    private val fragment: VideoCommentFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.forwardUpdateEmptyState()
    }
}

/**
 * Holds the cursor that this page was requested with, so its results are applied after that
 * position.
 */
private class LoadMoreCallback(
    private val fragment: VideoCommentFragment,
    private val next: String
) : Function3<Int, String, DouyinCommentList?, Unit> {

    override fun invoke(
        state: Int,
        msg: String,
        response: DouyinCommentList?
    ) {
        fragment.binding.refresh.setRefreshing(true)
        if (response!!.hasMore()) {
            fragment.binding.refresh.setEnabled(true)
        } else {
            fragment.binding.refresh.hideLoadMore()
        }
        fragment.forwardCommentsLoaded(next, response)
    }
}

private class CommentErrorCallback(
    private val fragment: VideoCommentFragment
) : Function2<Int, String, Unit> {

    override fun invoke(
        state: Int,
        errorMsg: String
    ) {
        fragment.binding.refresh.setRefreshing(false)
        fragment.binding.refresh.setEnabled(false)
        ToastUtil.show(errorMsg)
    }
}

private class RefreshDoneCallback(
    private val fragment: VideoCommentFragment
) : Function1<String, Unit> {

    override fun invoke(
        it: String
    ) {
        fragment.binding.refresh.setRefreshing(false)
        fragment.binding.refresh.setEnabled(false)
        ToastUtil.show(it)
    }
}

private class SendCommentCallback(
    private val fragment: VideoCommentFragment
) : Function3<Int, String, SendCommentResult?, Unit> {

    override fun invoke(state: Int, msg: String, result: SendCommentResult?) {
        // A null result throws before the toast or the input clearing runs.
        fragment.forwardPrependSentComment(result!!)
        ToastUtil.show(msg)
        fragment.forwardClearInput()
    }
}
