/*
 * Shows the comments of one dynamic, identified by the id in the arguments, as a bottom sheet
 * whose single MultiTypeAdapter list holds each comment, then its loaded replies, then a footer
 * when more replies can be fetched. Pages come from DynamicVM LiveData observed through
 * buildApiResponseObserver: the first page uses cursor "0", and later pages use nextCursor from
 * the previous response. New comments and replies are typed into input dialogs; on success they
 * are inserted locally and totalCount is bumped. Reply expansion runs as a coroutine Job that is
 * cancelled before any new page load or expansion. On dismiss the id and totalCount go to the
 * registered callback.
 */
package app.comment

import app.auth.vm.DynamicVM
import app.config.LoginGuard.runIfLoggedIn
import app.dialog.BindingBottomSheet
import app.net.Listeners
import app.net.buildApiResponseObserver
import app.ui.binding.DialogDynamicCommentBinding
import app.wallpaper.ColorResolver
import app.wallpaper.dp
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicComment
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentList
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReply
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReplyFooter
import com.welmerel.cartoon.data.http.dynamic.comment.SendCommentResult
import app.dynamic.reply.CommentAdapter
import app.dynamic.reply.DynamicCommentReplyAdapter
import app.dynamic.reply.ReplyFooterAdapter
import com.jman.cartoon.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.wallpaper.throttleClick
import java.util.concurrent.CancellationException
import util.Logger
import util.ToastUtil

/**
 * Every list change copies adapter.items into a new list, edits the copy, assigns it back and then
 * sends the matching notify call, so the adapter never sees a list mutated in place.
 */
class DynamicCommentDialog : BindingBottomSheet<DialogDynamicCommentBinding>() {

    companion object {

        /**
         * The id travels in the arguments Bundle so readArguments can read it again when the
         * fragment is recreated.
         */
        fun newInstance(dynamicId: Long): DynamicCommentDialog {
            return DynamicCommentDialog().apply {
                arguments = Bundle().also { it.putLong(KEY_DYNAMIC_ID, dynamicId) }
            }
        }

        private const val KEY_DYNAMIC_ID = "dynamicId"
        /**
         * Page size sent with every comment-list request, for both the first page and later pages.
         */
        private const val PAGE_COUNT = 20

        // The callbacks below reach the dialog's private steps through these.
        fun onCommentReplySent(comment: DynamicComment, dialog: DynamicCommentDialog, pos: Int, result: SendCommentResult) =
            dialog.onCommentReplySent(comment, pos, result)

        fun onCommentSent(dialog: DynamicCommentDialog, result: SendCommentResult) = dialog.onCommentSent(result)

        /** The list may have been empty before. */
        fun afterCommentSent(dialog: DynamicCommentDialog) = dialog.updateEmptyState()

        fun onCommentsLoaded(dialog: DynamicCommentDialog, cursor: String, list: DynamicCommentList) =
            dialog.onCommentsLoaded(cursor, list)
    }

    /**
     * Receives (dynamicId, totalCount) from onDismiss; it stays null until onResult is called, and
     * then nothing is invoked.
     */
    private var resultCallback: ((Long, Int) -> Unit)? = null

    /** 加载更多回复的任务 */
    private var loader: Job? = null

    /** 评论数 */
    private var totalCount = 0

    /**
     * Scoped to this fragment through viewModels(), so requests share the dialog's lifetime.
     */
    private val commentViewModel: DynamicVM by viewModels()

    /**
     * Holds DynamicComment, DynamicCommentReply and DynamicCommentReplyFooter items mixed
     * together; setupViews registers one binder per type.
     */
    internal val adapter = MultiTypeAdapter()

    /** 动态id和cursor */
    private var dynamicId = -1L
    /**
     * "0" marks the first page: onCommentsLoaded replaces the list for that cursor and appends for
     * any other.
     */
    private var nextCursor = "0"

    /** 记录自己发送的评论id */
    private val sentCommentIds = arrayListOf<Long>()

    override fun createBinding(view: View): DialogDynamicCommentBinding {
        return DialogDynamicCommentBinding.bind(view)
    }

    /**
     * readArguments must run before loadFirstPage, since the first request uses dynamicId;
     * setupViews must also come first so the list binders exist before data arrives.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        expandBottomSheet()
        readArguments()
        setupViews()
        loadFirstPage()
    }

    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    fun onResult(callback: (Long, Int) -> Unit) {
        resultCallback = callback
    }

    @SuppressLint("SetTextI18n")
    fun setCommentCountText(count: Int) {
        binding.tvCommentCount.text = "${count}条评论"
    }

    /**
     * Comments and replies both use this path; for a reply the replyId is passed in as commentId.
     */
    private fun showReportDialog(commentId: Long) {
        ConfirmCancelDialog
            .newInstance(
                title = ColorResolver.getString(R.string.dl_report_title),
                content = ColorResolver.getString(R.string.dl_report_comment),
                showCancelBtn = true
            )
            .apply {
                setConfirmAction {
                    // The qualified this is needed because the lambda runs inside apply on the
                    // confirm dialog.
                    this@DynamicCommentDialog.reportComment(commentId)
                }
            }
            .show(childFragmentManager, "showReportCommentHint")
    }

    /**
     * pos is the adapter position of the reply being answered; onReplySent later inserts the new
     * reply right after it.
     */
    private fun showReplyDialog(t: DynamicCommentReply, pos: Int) {
        InputDialogFragment.newInstance(
            inputHint = "回复：${t.user.nickName}",
            actionHint = "发送",
        )
            .also {
                it.setOnConfirmListener { input ->
                    sendReply(t, pos, input)
                }
            }
            .show(childFragmentManager, "sendReplyReply")
    }

    /**
     * pos is the comment's adapter position, so the new reply lands directly under the comment,
     * ahead of replies already shown.
     */
    private fun showCommentReplyDialog(t: DynamicComment, pos: Int) {
        InputDialogFragment.newInstance(
            inputHint = "回复：${t.user.nickName}",
            actionHint = "发送",
        )
            .also {
                it.setOnConfirmListener { input ->
                    sendCommentReply(t, pos, input)
                }
            }
            .show(childFragmentManager, "sendCommentReply")
    }

    private fun showSendCommentDialog() {
        InputDialogFragment.newInstance(
            inputHint = "请文明友善回复ovo",
            actionHint = "发送",
        )
            .also {
                it.setOnConfirmListener { input ->
                    sendComment(input)
                }
            }
            .show(childFragmentManager, "sendComment")
    }

    /** 回复一条回复 */
    private fun sendReply(t: DynamicCommentReply, pos: Int, content: String) {
        // The loading indicator shown here is hidden by HideLoadingAction in the onComplete slot
        // that ReplyToReplyObserver sets.
        showLoading()
        // The second argument is the target id: replyId here, commentId when answering a comment,
        // and 0L for a new top-level comment.
        commentViewModel
            .sendComment(dynamicId, t.replyId, content)
            .observe(viewLifecycleOwner, buildApiResponseObserver(ReplyToReplyObserver(t, this, pos)))
    }

    /** 回复发送成功后插入到被回复的回复下方 */
    private fun onReplySent(t: DynamicCommentReply, pos: Int, result: SendCommentResult) {
        // The new reply takes the parent commentId of the reply it answers, so it stays in the
        // same thread and incrementReplyCount finds that thread's footer.
        val reply = DynamicCommentReply(
            result.userInfo,
            result.targetInfo,
            result.content,
            result.createTime,
            t.commentId,
            result.id
        )
        val arrayList = arrayListOf<Any>()
        arrayList.addAll(adapter.items)
        // Example: answering the reply at position 4 puts the new reply at 5 and shifts every
        // later item, including the footer, down by one.
        val insertPos = pos + 1
        arrayList.add(insertPos, reply)
        adapter.items = arrayList
        adapter.notifyItemInserted(insertPos)
        // The thread's footer count and the dialog-wide totalCount both go up by one.
        incrementReplyCount(t.commentId)
        setCommentCountText(++totalCount)
    }

    /** 回复一条评论 */
    private fun sendCommentReply(t: DynamicComment, pos: Int, content: String) {
        showLoading()
        commentViewModel
            .sendComment(dynamicId, t.commentId, content)
            .observe(viewLifecycleOwner, buildApiResponseObserver(ReplyToCommentObserver(t, this, pos)))
    }

    /** 回复发送成功后插入到评论下方 */
    private fun onCommentReplySent(t: DynamicComment, pos: Int, result: SendCommentResult) {
        // Built exactly like onReplySent, but pos belongs to the comment. Example: a comment at 2
        // gets the new reply at 3.
        val reply = DynamicCommentReply(
            result.userInfo,
            result.targetInfo,
            result.content,
            result.createTime,
            t.commentId,
            result.id
        )
        val arrayList = arrayListOf<Any>()
        arrayList.addAll(adapter.items)
        val insertPos = pos + 1
        arrayList.add(insertPos, reply)
        adapter.items = arrayList
        adapter.notifyItemInserted(insertPos)
        incrementReplyCount(t.commentId)
        setCommentCountText(++totalCount)
    }

    /** 发表评论 */
    private fun sendComment(content: String) {
        showLoading()
        commentViewModel
            .sendComment(dynamicId, 0L, content)
            .observe(viewLifecycleOwner, buildApiResponseObserver {
                onSuccess(CommentSentHandler(this@DynamicCommentDialog))
                onError(LogError)
                onFailure(LogMessage)
                onComplete(HideLoadingAction(this@DynamicCommentDialog))
            })
    }

    /** 新评论插入到列表顶部并记录其id */
    private fun onCommentSent(result: SendCommentResult) {
        // The new comment starts with an empty reply block (count 0, next "0", no replies).
        val comment = DynamicComment(
            result.userInfo,
            result.content,
            result.createTime,
            result.id,
            DynamicComment.Reply(0, "0", emptyList(), 0)
        )
        // The comment is prepended, ahead of all loaded items.
        val arrayList = arrayListOf<Any>()
        arrayList.add(comment)
        arrayList.addAll(adapter.items)
        adapter.items = arrayList
        adapter.notifyItemInserted(0)
        // The scroll brings the prepended comment into view even when the list had been scrolled
        // down.
        binding.recycler.smoothScrollToPosition(0)
        // Recorded so that later pages do not add this comment a second time.
        sentCommentIds.add(result.id)
        setCommentCountText(++totalCount)
    }

    /**
     * The list is not changed here; ReportObserver only shows a toast for the outcome.
     */
    private fun reportComment(commentId: Long) {
        commentViewModel.commentReport(commentId).observe(
            viewLifecycleOwner,
            buildApiResponseObserver(ReportObserver)
        )
    }

    /**
     * Only threads that have a footer show a count, so a comment without one is left as it is.
     */
    fun incrementReplyCount(commentId: Long) {
        // 找到对应的 Footer 并更新
        val index = adapter.items.indexOfFirst {
            it is DynamicCommentReplyFooter && it.commentId == commentId
        }

        if (index == -1) return

        val footer = adapter.items[index] as DynamicCommentReplyFooter
        // The footer object is changed in place; notifyItemChanged redraws it at its current
        // index.
        footer.count += 1
        adapter.notifyItemChanged(index)
    }

    /**
     * Serves load-more pages. Any running reply expansion is cancelled first, because appending a
     * page would be followed by the expansion inserting at a position it captured earlier.
     */
    fun loadComments(dynamicId: Long, cursor: String) {
        /** 取消正在加载回复的任务 */
        cancelLoader()

        commentViewModel
            .dynamicCommentList(dynamicId, cursor, PAGE_COUNT)
            .observe(viewLifecycleOwner, buildApiResponseObserver {
                // The handler keeps the requested cursor so onCommentsLoaded can tell a first page
                // ("0") from an appended one.
                onSuccess(CommentListLoadHandler(cursor))
                onError(LoadErrorAction())
                onFailure(ErrorNoticeAction())
                onComplete {
                    hideLoading()
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.dialog_dynamic_comment, container, false)
    }

    private fun setupViews() {
        val binding = binding
        binding.ivClose.setOnClickListener { dismiss() }
        binding.btnRetry.throttleClick {
            loadFirstPage()
        }
        // Each load-more request uses nextCursor, which the previous response set in
        // onCommentsLoaded.
        binding.refresh.setOnLoadMoreListener {
            loadComments(dynamicId, nextCursor)
        }
        // Each binder passes the item and its adapter position back, and the reply, report and
        // expand paths rely on that position.
        adapter.register(
            DynamicComment::class.java, CommentAdapter(
                onReply = { t, pos ->
                    showCommentReplyDialog(t, pos)
                },
                onReport = { t ->
                    showReportDialog(t.commentId)
                },
            )
        )
        adapter.register(
            DynamicCommentReply::class.java, DynamicCommentReplyAdapter(
                onReply = { t, pos ->
                    showReplyDialog(t, pos)
                },
                onReport = {
                    showReportDialog(it.replyId)
                },
            )
        )
        // Expanding and collapsing both receive the footer and its current position, which they
        // use to insert or remove the replies before it.
        adapter.register(
            DynamicCommentReplyFooter::class.java, ReplyFooterAdapter(
                onExpandCallback = { t, pos ->
                    loadMoreReplies(t, pos)
                },
                onCollapseCallback = { t, pos ->
                    collapseReplies(t, pos)
                },
            )
        )
        binding.recycler.setHasFixedSize(true)
        binding.recycler.adapter = adapter
        binding.btnSend.throttleClick {
            // The send dialog is opened only inside runIfLoggedIn.
            runIfLoggedIn {
                showSendCommentDialog()
            }
        }
    }

    private fun readArguments() {
        // -1 is used when the argument is missing, the same value as the field's initial one.
        dynamicId = requireArguments().getLong(KEY_DYNAMIC_ID, -1L)
    }

    private fun expandBottomSheet() {
        // dialog must already exist here; design_bottom_sheet is the Material container that
        // BottomSheetBehavior is attached to.
        val bottomSheet = dialog!!.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // The sheet's peek height is 500.dp.
        val height = 500.dp
        behavior.setPeekHeight(height)
    }

    /** 加载第一页评论 */
    private fun loadFirstPage() {
        // The retry button is hidden and progress is shown; HideProgressHandler hides progress
        // again once the request completes.
        binding.btnRetry.visibility = View.GONE
        binding.progressbar.visibility = View.VISIBLE
        // The literal "0" rather than nextCursor makes a retry always restart from the first page.
        commentViewModel
            .dynamicCommentList(dynamicId, "0", PAGE_COUNT)
            .observe(
                viewLifecycleOwner,
                buildApiResponseObserver {
                    // A success always carries the page; the action takes it non-null.
                    onSuccess { code, msg, list -> ShowRetryReplyAction(this@DynamicCommentDialog)(code, msg, list!!) }
                    onError(ShowRetryErrorAction(this@DynamicCommentDialog))
                    onFailure(RetryVisibleAction(this@DynamicCommentDialog))
                    onComplete(HideProgressHandler())
                }
            )
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun onCommentsLoaded(cursor: String, t: DynamicCommentList) {
        // The cursor is stored before the list is updated, so the next load-more continues after
        // this page.
        nextCursor = t.next
        val list = flattenComments(t.commentList)

        val dataList = adapter.items

        /** 第一页 */
        if (cursor == "0") {
            // A first page replaces everything, which also drops items inserted locally before it
            // arrived.
            adapter.items = list
            adapter.notifyDataSetChanged()
            updateEmptyState()
        } else {
            // Inserting at the old size is the same as appending. Example: 25 items and a page
            // that flattens to 12 gives new items at 25..36.
            val dataListSize = dataList.size
            val arrayList = arrayListOf<Any>()
            arrayList.addAll(adapter.items)
            /** 追加评论 */
            arrayList.addAll(dataListSize, list)
            adapter.items = arrayList
            adapter.notifyItemRangeInserted(dataListSize, list.size)
        }
        /** 更新评论数量信息 */
        totalCount = t.count
        setCommentCountText(t.count)
    }

    /**
     * Example: comment A with replies r1 and r2 and more to fetch becomes [A, r1, r2, footer(A)];
     * a comment whose id is in sentCommentIds is dropped together with its replies.
     */
    fun flattenComments(list: List<DynamicComment>): MutableList<Any> {
        val arrayList = arrayListOf<Any>()
        list.forEach { c ->
            /** 跳过自己刚发送的评论 */
            if (sentCommentIds.contains(c.commentId)) return@forEach

            /** 添加评论 */
            arrayList.add(c)

            /** 添加回复 */
            c.reply.replyList.forEach { r ->
                arrayList.add(r)
            }
            /** 还有更多回复时添加footer */
            if (c.reply.hasMore()) {
                // The footer copies the comment's reply paging state (more, next, count) so that
                // an expansion continues from next.
                arrayList.add(
                    DynamicCommentReplyFooter(
                        c.commentId,
                        c.reply.more,
                        c.reply.next,
                        c.reply.count,
                        false
                    )
                )
            }
        }
        return arrayList
    }

    /** 展开footer对应评论的更多回复 */
    private fun loadMoreReplies(footer: DynamicCommentReplyFooter, position: Int) {
        // Only one reply load runs at a time. A stale job would insert at a position captured
        // before the list changed; a footer that is not in the list any more is not expanded.
        cancelLoader()
        if (position < 0) return
        //异步加载
        loader = viewLifecycleOwner.lifecycleScope.launch {
            // The footer is marked and redrawn as loading before the request starts.
            footer.isLoading = true
            adapter.notifyItemChanged(position) //刷新状态
            // If the request fails or throws, data can stay empty; the insert below then adds
            // nothing and only clears the loading state.
            val data = ArrayList<DynamicCommentReply>()
            try {
                val result = expandCommentReplyListCall(footer)
                if (result.isSuccess) {
                    // Replies already shown above the footer (such as ones just sent) are skipped.
                    mergeCommentRepliesCall(this@DynamicCommentDialog, position, result, data, footer)
                    // The paging state moves forward so the next expansion asks for the following
                    // batch.
                    footer.more = result.data!!.more
                    footer.next = result.data.next
                } else ToastUtil.show(result.msg)
            } catch (e: Exception) {
                // On cancellation the footer is reset and the coroutine returns before inserting
                // anything, because position may no longer be valid.
                if (e is CancellationException) {
                    //处理取消异常
                    footer.isLoading = false
                    adapter.notifyItemChanged(position)
                    return@launch
                }
                // Other exceptions are shown as a toast, and the code then goes on to insert
                // whatever data holds.
                ToastUtil.show(e.message ?: e.toString())
            }
            // Replies go in at position, just before the footer. The footer then moves to
            // position + data.size and is redrawn there. Example: footer at 5 with 3 replies gives
            // new items at 5..7 and the footer at 8.
            val arrayList = arrayListOf<Any>()
            arrayList.addAll(adapter.items)
            arrayList.addAll(position, data)
            adapter.items = arrayList
            adapter.notifyItemRangeInserted(position, data.size)
            footer.isLoading = false
            adapter.notifyItemChanged(position + data.size) //刷新状态
        }
    }

    /**
     * The caller gets the final totalCount, which includes comments and replies sent in this
     * dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        resultCallback?.invoke(dynamicId, totalCount)
    }

    /**
     * pos is the footer's position; everything between the comment and the footer is removed.
     * Example: comment at 3 and footer at 9 gives start 4 and size 5, removes 4..8, and leaves the
     * footer at 4, which is pos - size.
     */
    private fun collapseReplies(t: DynamicCommentReplyFooter, pos: Int) {
        /** 找到对应的评论位置 */
        val commentPos = adapter.items.indexOfFirst {
            (it as? DynamicComment)?.commentId == t.commentId
        }

        /** 第一条回复的位置 */
        val start = commentPos + 1
        /** 要移除的回复数量 */
        val size = pos - commentPos - 1
        // size is 0 when no replies sit between the comment and its footer, so only the footer is
        // reset and redrawn.
        if (size > 0) {
            val arrayList = arrayListOf<Any>()
            arrayList.addAll(adapter.items)
            // The removal works on a copy and is announced as a single range starting at start.
            arrayList.removeAll(adapter.items.subList(commentPos + 1, pos))
            adapter.items = arrayList
            adapter.notifyItemRangeRemoved(start, size)
            t.reset()
            adapter.notifyItemChanged(pos - size)
        } else {
            t.reset()
            adapter.notifyItemChanged(pos)
        }
    }

    /**
     * The list and the empty hint are toggled as a pair, so exactly one of them is visible.
     */
    private fun updateEmptyState() {
        val isEmpty = adapter.items.isEmpty()
        binding.refresh.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.tvEmptyHint.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    /**
     * 取消上一次加载(任务仍在运行时才取消)
     */
    private fun cancelLoader() {
        // Only a job that is still active is cancelled; a finished or null job is left alone.
        loader?.takeIf { it.isActive }?.cancel()
    }

    /**
     * Success handler for a reply to a reply; it expects a non-null result and inserts through
     * onReplySent before the toast.
     */
    private class ReplyCallback(
        private val reply: DynamicCommentReply,
        private val dialog: DynamicCommentDialog,
        private val pos: Int
    ) : Function3<Int, String, SendCommentResult?, Unit> {
        override fun invoke(code: Int, msg: String, result: SendCommentResult?) {
            dialog.onReplySent(reply, pos, result!!)
            ToastUtil.show("回复成功")
        }
    }

    /**
     * Created per request so the success path knows which reply was answered and where it sits.
     */
    private class ReplyToReplyObserver(
        private val reply: DynamicCommentReply,
        private val dialog: DynamicCommentDialog,
        private val pos: Int
    ) : Function1<Listeners<SendCommentResult>, Unit> {
        /**
         * Fills all four listener slots on each call. Errors and messages are only logged, and
         * hideLoading is passed to the onComplete slot.
         */
        override fun invoke(observer: Listeners<SendCommentResult>) {
            observer.onSuccess(ReplyCallback(reply, dialog, pos))
            observer.onError(LogError)
            observer.onFailure(LogMessage)
            observer.onComplete(HideLoadingAction(dialog))
        }
    }

    /**
     * Like ReplyToReplyObserver, but success goes through CommentSuccessHandler and the companion
     * entry to onCommentReplySent.
     */
    private class ReplyToCommentObserver(
        private val comment: DynamicComment,
        private val dialog: DynamicCommentDialog,
        private val pos: Int
    ) : Function1<Listeners<SendCommentResult>, Unit> {
        override fun invoke(observer: Listeners<SendCommentResult>) {
            observer.onSuccess(CommentSuccessHandler(comment, dialog, pos))
            observer.onError(LogError)
            observer.onFailure(LogMessage)
            observer.onComplete(HideLoadingAction(dialog))
        }
    }

    private class CommentSuccessHandler(
        private val comment: DynamicComment,
        private val dialog: DynamicCommentDialog,
        private val pos: Int
    ) : Function3<Int, String, SendCommentResult?, Unit> {
        override fun invoke(code: Int, msg: String, result: SendCommentResult?) {
            onCommentReplySent(comment, dialog, pos, result!!)
            ToastUtil.show("回复成功")
        }
    }

    /**
     * The comment is inserted before the empty state is refreshed, so sending the first comment
     * hides the empty hint.
     */
    private class CommentSentHandler(private val dialog: DynamicCommentDialog) : Function3<Int, String, SendCommentResult?, Unit> {
        override fun invoke(code: Int, msg: String, result: SendCommentResult?) {
            onCommentSent(dialog, result!!)
            afterCommentSent(dialog)
            ToastUtil.show("评论成功")
        }
    }

    /**
     * Failures in send requests are only logged, and no toast is shown.
     */
    private object LogMessage : Function1<String, Unit> {
        override fun invoke(message: String) {
            Logger.log(message)
        }
    }

    /**
     * The error code is ignored and only the message is logged.
     */
    private object LogError : Function2<Int, String, Unit> {
        override fun invoke(code: Int, errorMsg: String) {
            Logger.log(errorMsg)
        }
    }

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

    /**
     * The result is ignored; any success shows the same report toast.
     */
    object ShowResultHandler : (Int, String, Unit?) -> Unit {
        override fun invoke(
            code: Int,
            message: String,
            result: Unit?
        ){
            ToastUtil.show("举报成功")
        }
    }

    /**
     * Wires the callbacks of a report request.
     */
    object ReportObserver : (Listeners<Unit>) -> Unit {
        /**
         * No onComplete slot is set, since reportComment shows no loading indicator that would
         * need hiding.
         */
        override fun invoke(interceptor: Listeners<Unit>) {
            interceptor.onSuccess(ShowResultHandler)
            interceptor.onError(ShowErrorHandler)
            interceptor.onFailure(ShowMessageHandler)
        }
    }

    /**
     * Declared inner so it can reach binding and updateEmptyState on this dialog.
     */
    inner class HideProgressHandler : ()-> kotlin.Unit{
            override fun invoke() {
                binding.progressbar.visibility = View.GONE
                updateEmptyState()
            }
    }

    /**
     * A failed page load marks load-more as unsuccessful, refreshes the empty state and shows the
     * message.
     */
    inner class ErrorNoticeAction : (String)->kotlin.Unit
    {
        override fun invoke(msg: String){
        updateEmptyState()
        binding.refresh.finishLoadMore(false)
        ToastUtil.show(msg)
        }
    }
    /**
     * Same handling as ErrorNoticeAction, but for the error path that also carries a code.
     */
    inner class LoadErrorAction : (Int, String)->kotlin.Unit
    {
        override fun invoke(
            code: Int,
            errorMsg: String
        ){
        updateEmptyState()
        binding.refresh.finishLoadMore(false)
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
            // The response is assumed non-null on success. hasMore decides whether load-more stays
            // available or ends in the no-more-data state.
            if (info!!.hasMore()) {
                binding.refresh.finishLoadMore()
            } else {
                binding.refresh.finishLoadMoreWithNoMoreData()
            }
            // The list is updated after the load-more state, using the cursor this request started
            // from.
            onCommentsLoaded(start, info)
        }
    }
}
