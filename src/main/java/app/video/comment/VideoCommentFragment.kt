/*
 * Shows a video's comments in a refreshable list that mixes comments, their inline replies and
 * per-comment footers, and lets a logged-in user post comments and replies. The first page is
 * loaded from onResume with the pinned comment id. Later pages and pull-to-refresh go through
 * loadComments with the two cursors kept from the last response, and both paths feed
 * handleCommentList. Sent comments and replies are spliced into the adapter list locally, and
 * footers expand or collapse reply pages in place. Private callback classes at the end receive the
 * network results and reach the fragment's private state through its public forwarding methods.
 */
package app.video.comment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import api.VideoApi
import app.dialog.BindingFragment
import com.cartoon.http.response.ResponseResult
import com.drakeet.multitype.MultiTypeAdapter
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.videodetail.comment.DouyinComment
import com.welmerel.cartoon.data.http.videodetail.comment.DouyinCommentList
import com.welmerel.cartoon.data.http.videodetail.comment.DouyinCommentReply
import com.welmerel.cartoon.data.http.videodetail.comment.DouyinCommentReplyFooter
import com.welmerel.cartoon.data.http.videodetail.comment.DouyinCommentReplyList
import com.welmerel.cartoon.data.http.videodetail.comment.SendCommentResult
import app.config.LoginGuard
import app.ui.binding.CommentSendBinding
import ui.comment.reply.DouyinCommentItemViewDelegate
import ui.comment.reply.DouyinCommentReplyItemViewDelegate
import ui.comment.reply.ReplyFooterDelegate
import app.comment.InputDialogFragment
import handler.MessageFormatter
import keyboard.KeyboardUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.net.buildApiResponseObserver
import ui.page.FragmentPage
import ui.page.PageInfo
import vm.VideoDetailVM
import java.util.concurrent.CancellationException
import util.Logger
import util.ToastUtil

/**
 * 视频评论 ：评论列表、 回复对话框、 回复评论、
 *
 * @noinspection ALL
 */
class VideoCommentFragment : BindingFragment<CommentSendBinding>(R.layout.fragment_video_comment) {
    /**
     * 评论总数
     */
    private var totalCount = 0

    /**
     * 视频名称
     */
    private lateinit var videoName: String

    /**
     * 视频id
     */
    private lateinit var videoId: String

    /**
     * 置顶评论id
     */
    private var pinTopCommentId: Long = 0

    /**
     * 评论下一页游标
     */
    private var nextCursor = "-1"

    /**
     * 下次游标
     */
    private var secondCursor = ""

    /**
     * 隐藏评论id
     */
    private val hiddenCommentIds = mutableListOf<Long>()

    /**
     * 评论列表适配器
     */
    private val adapter = MultiTypeAdapter()

    /**
     * 数据加载
     */
    private val viewModel: VideoDetailVM by viewModels()

    /**
     * 是否加载
     */
    private var initialLoaded = false
    override fun getPageInfo(): PageInfo = FragmentPage.VideoCommentFragmentPage

    override fun createBinding(view: View): CommentSendBinding {
        return CommentSendBinding.bind(view)
    }

    /**
     * 初始化配置
     */
    override fun initViews(savedInstanceState: Bundle?) {
        // readArguments must run before any request, because videoId is lateinit and the pin id is
        // only filled from the arguments bundle. The listeners set up next read these fields when
        // they fire, not when they are registered.
        readArguments()
        setupRecyclerView()
    }

    /**
     * 读取传入参数
     */
    private fun readArguments() {
        // Missing arguments fall back to an empty name, an empty id and a pin id of 0, and later
        // requests send these values as they are.
        videoName = requireArguments().getString(KEY_VIDEO_NAME, "")
        videoId = requireArguments().getString(KEY_VIDEO_ID, "")
        pinTopCommentId = requireArguments().getLong(KEY_PIN_TOP_COMMENT_ID, 0)
        // This is reset here so that a recreated view loads its first page again in onResume, even
        // when this fragment instance already loaded one earlier.
        initialLoaded = false
    }

    /**
     * 配置RecyclerView 与 事件监听
     */
    private fun setupRecyclerView() {
        // 刷新监听
        binding.refresh.setOnRefreshListener { onRefresh() }
        // 加载更多监听
        binding.refresh.setOnLoadMoreListener { loadComments(nextCursor, secondCursor) }
        // 配置RecyclerView
        binding.rv.setHasFixedSize(true)
        // 评论点击监听
        adapter.register(
            DouyinComment::class.java,
            DouyinCommentItemViewDelegate(::showCommentReplyDialog)
        )
        // 回复点击监听
        adapter.register(
            DouyinCommentReply::class.java,
            DouyinCommentReplyItemViewDelegate(::showReplyDialog)
        )
        // 回复底部监听
        adapter.register(
            DouyinCommentReplyFooter::class.java, ReplyFooterDelegate(
                onExpand = { footer: DouyinCommentReplyFooter, i: Int ->
                    loadMoreReplies(footer, i)
                },
                onCollapse = { footer: DouyinCommentReplyFooter, i: Int ->

                    collapseReplies(footer, i)
                }
            )
        )
        // 配置适配器
        binding.rv.adapter = adapter
        // 发布监听
        binding.tvSend.setOnClickListener { onInputClick(it) }

    }


    /**
     * Pull-to-refresh reloads from the start cursor through loadComments, which sends a pin id of
     * 0. It first clears the hidden ids so that comments skipped before can show again.
     */
    private fun onRefresh() {
        hiddenCommentIds.clear()
        loadComments("-1", "")
    }

    /**
     * The send button only posts when LoginGuard runs the block. The clicked view is not used.
     */
    private fun onInputClick(view: View) {
        LoginGuard.runIfLoggedIn {
            sendComment()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateCommentCount(count: Int) {
        // For example, a name "A" and a count of 12 give "A · 12条评论".
        binding.tvCommentCount.text = "$videoName · ${count}条评论"
    }

    //========================刷新&加载更多===========================

    /**
     * 加载更多回复的任务
     */
    private var loadJob: Job? = null


    /**
     * 加载评论数据分页， 更新适配器数据
     */
    private fun loadComments(previousGeneratedCursor: String, previousCursor: String) {
        // 取消
        cancelLoading()
        // 按游标加载评论
        viewModel.loadVideoComments(
            videoId,
            0,
            previousGeneratedCursor,
            previousCursor,
            FIRST_PAGE_COMMENT_REPLY_SIZE
        ).observe(viewLifecycleOwner, buildApiResponseObserver<DouyinCommentList> {
            // loadComments first calls cancelLoading, which only stops a running reply expansion
            // and not an earlier comment request. The callback is built with the cursor this
            // request used, so handleCommentList can tell a refreshed first page ("-1") from a
            // page to append.
            onSuccess(LoadMoreCallback(this@VideoCommentFragment, previousGeneratedCursor))
            onError(CommentErrorCallback(this@VideoCommentFragment))
            onFailure(RefreshFailedCallback(this@VideoCommentFragment))
        })
    }

    /**
     * 处理评论分页数据
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun handleCommentList(previousGeneratedCursor: String, data: DouyinCommentList) {
        // 更新游标
        nextCursor = data.next
        // Both cursors from every successful page are stored, the first page included. The
        // load-more listener sends them back unchanged.
        secondCursor = data.next2
        // 转化评论数据列表
        val newItems = buildCommentItems(data.commentList)
        // 第一页刷新数据
        if (previousGeneratedCursor == PAGE_START_CURSOR) {
            // Marks the first page as loaded so that onResume does not request it again.
            initialLoaded = true
            // A first page replaces the whole list and redraws every row, then the empty hint is
            // recomputed from the new list.
            adapter.items = newItems
            adapter.notifyDataSetChanged()
            updateEmptyState()
        } else {
            // 追加下一页评论
            val oldCount = adapter.items.size
            // Appended pages go after the existing rows. With 25 rows and 12 new items, the items
            // land at positions 25 to 36 and notifyItemRangeInserted(25, 12) is sent.
            val merged = ArrayList<Any>()
            merged.addAll(adapter.items)
            merged.addAll(oldCount, newItems)
            adapter.items = merged
            adapter.notifyItemRangeInserted(oldCount, newItems.size)
        }
        // The total comes from the server on each page and is the base that sending a comment or
        // reply increments locally.
        totalCount = data.count
        updateCommentCount(data.count)
    }

    /**
     * 加载首次评论数据
     */
    private fun loadInitialComments() {
        // Only the spinner: the refresh listener would load the first page a second time without
        // the pinned comment.
        binding.refresh.autoRefreshAnimationOnly()
        // Only this request carries pinTopCommentId; every other comment request sends 0. Its
        // success goes to InitialLoadCallback, which also handles the pinned id.
        viewModel.loadVideoComments(
            videoId,
            pinTopCommentId,
            PAGE_START_CURSOR, "",
            FIRST_PAGE_COMMENT_REPLY_SIZE
        ).observe(viewLifecycleOwner, buildApiResponseObserver<DouyinCommentList> {
            onSuccess(InitialLoadCallback(this@VideoCommentFragment))
            onError(LoadErrorCallback(this@VideoCommentFragment))
            onFailure(LoadFailedCallback(this@VideoCommentFragment))
            // Once the request finishes, onComplete recomputes the empty hint.
            onComplete(UpdateEmptyStateCallback(this@VideoCommentFragment))
        })
    }

    /**
     * Flattens comments into adapter rows: each comment, then the replies that came with it, then
     * a footer only when the reply block reports more. A comment with two inline replies and more
     * to load gives four rows. A comment whose id is in hiddenCommentIds gives no rows at all.
     */
    private fun buildCommentItems(comments: List<DouyinComment>): List<Any> {
        val result = mutableListOf<Any>()
        for (comment in comments) {
            if (comment.commentId in hiddenCommentIds) continue
            // 添加评论
            result.add(comment)
            // 添加回复
            result.addAll(comment.reply.replyList)
            if (comment.reply.hasMore()) {
                // The footer starts from the reply block's more flag, next cursor and count, with
                // its last field false.
                result.add(
                    DouyinCommentReplyFooter(
                        comment.commentId,
                        comment.reply.more,
                        comment.reply.next,
                        comment.reply.count,
                        false
                    )
                )
            }
        }
        return result
    }


//=====================回复评论======================================


    private fun showReplyDialog(reply: DouyinCommentReply, commentIndex: Int) {
        // The dialog title quotes the replied user's nickname. Nothing is sent until the dialog's
        // onConfirm fires with the typed text.
        val inputDialogFragment = InputDialogFragment.newInstance("回复：${reply.user.nickName}", "发送")
        inputDialogFragment.onConfirm = { msg ->

            sendReplyToReply(reply, commentIndex, msg)
        }
        inputDialogFragment.show(childFragmentManager, "sendReplyReply")
    }


    /**
     * Sends the reply's replyId as the parent id. Only success inserts a row, and the data must be
     * non-null because it is unwrapped with !!. The loading dialog is closed in onComplete.
     */
    private fun sendReplyToReply(reply: DouyinCommentReply, commentIndex: Int, msg: String) {
        showLoading()
        viewModel.sendComment(videoId, reply.replyId, msg)
            .observe(viewLifecycleOwner, buildApiResponseObserver {
                onSuccess { _, _, data ->
                    insertSentReply(reply, commentIndex, data!!)
                }
                onComplete { hideLoading() }
            })
    }


    private fun insertSentReply(
        reply: DouyinCommentReply,
        commentIndex: Int,
        response: SendCommentResult
    ) {
        // The local row copies the user, target, content and time from the server result. It takes
        // its comment id from the reply being answered, so it groups with the same comment, and
        // both of its counts start at 0.
        val sentReply = DouyinCommentReply(
            user = response.userInfo,
            targetUser = response.targetInfo,
            content = response.content,
            createTime = response.createTime,
            commentId = reply.commentId, // 保持在同一评论下
            replyId = response.id,
            0,
            0
        )


        // The new reply goes right after the row at commentIndex. A fresh list is assigned to the
        // adapter before the single insert notification.
        val newList = mutableListOf<Any>()
        newList.addAll(adapter.items)
        newList.add(commentIndex + 1, sentReply)
        adapter.items = newList
        adapter.notifyItemInserted(commentIndex + 1)
        // The footer count and the header total each grow by one. If the comment has no footer,
        // only the total changes.
        increaseFooterCount(reply.commentId)
        totalCount++
        updateCommentCount(totalCount)
    }

    /**
     * Uses the same dialog flow as a reply to a reply, but the parent id sent is the comment's own
     * id.
     */
    private fun showCommentReplyDialog(comment: DouyinComment, i: Int) {
        val inputDialogFragment = InputDialogFragment.newInstance("回复：${comment.user.nickName}", "发送")
        inputDialogFragment.onConfirm = { msg ->
            sendReplyToComment(comment, i, msg)
        }
        inputDialogFragment.show(childFragmentManager, "sendCommentReply")
    }

    private fun sendComment() {
        val content = binding.etInput.text.toString()
        // Blank text, including text of only spaces, shows a hint and sends nothing.
        if (content.isBlank()) {
            ToastUtil.show(getString(R.string.empty_input_hint))
            return
        }
        // The input is cleared before the request returns, so the typed text is gone even if
        // sending fails.
        clearInput()
        showLoading()
        // 发送评论
        viewModel.sendComment(
            videoId,
            0, content,
        ).observe(
            viewLifecycleOwner,
            buildApiResponseObserver<SendCommentResult> {
                // On success the callback puts the new comment at the top. A failure shows its
                // message as a toast, and the error case does nothing.
                onSuccess(SendCommentCallback(this@VideoCommentFragment))
                onFailure {
                    ToastUtil.show(it)
                }
                onError { _, _ ->
                }
                onComplete {
                    // This runs after success or failure, so the loading dialog always closes.
                    hideLoading()
                }
            }
        )
    }

    private fun prependSentComment(data: SendCommentResult) {
        // The new comment starts with zero counts and an empty reply block, so it carries no
        // inline replies.
        val newComment = DouyinComment(
            user = data.userInfo,
            content = data.content,
            createTime = data.createTime,
            commentId = data.id,
            replyCount = 0,
            applaudCount = 0,
            reply = DouyinComment.Reply(
                0,
                "0",
                emptyList(),
                0
            )
        )
        // 插入到列表首部
        val newList = mutableListOf<Any>()
        // The new comment is prepended and scrolled into view so that it appears at the top.
        newList.add(newComment)
        newList.addAll(adapter.items)
        adapter.items = newList
        adapter.notifyItemInserted(0)
        binding.rv.smoothScrollToPosition(0)
        // 将新评论id加入隐藏集合，避免加载更多时重复
        hiddenCommentIds.add(newComment.commentId)
        // The empty hint is recomputed because the list may have been empty before this comment.
        totalCount++
        updateCommentCount(totalCount)
        updateEmptyState()
    }

    private fun clearInput() {
        // Besides clearing the text, focus and the keyboard are dropped so that the list is
        // visible again.
        binding.etInput.setText(null)
        binding.etInput.clearFocus()
        KeyboardUtil.hideKeyboard(binding.etInput)
    }

    /**
     * Posts a reply under a top-level comment. The loading dialog closes in onComplete, and
     * success needs non-null data.
     */
    private fun sendReplyToComment(
        comment: DouyinComment,
        commentIndex: Int,
        msg: String
    ) {
        showLoading()
        viewModel.sendComment(videoId, comment.commentId, msg)
            .observe(viewLifecycleOwner, buildApiResponseObserver {
                onSuccess { _, _, data ->
                    insertSentComment(comment, commentIndex, data!!)

                }
                onComplete { hideLoading() }
            })
    }


    private fun insertSentComment(
        comment: DouyinComment,
        commentIndex: Int,
        response: SendCommentResult
    ) {
        // This row is built as in insertSentReply. It goes directly under the comment row at
        // commentIndex, above the replies already shown.
        val sentReply = DouyinCommentReply(
            user = response.userInfo,
            targetUser = response.targetInfo,
            content = response.content,
            createTime = response.createTime,
            commentId = comment.commentId, // 保持在同一评论下
            replyId = response.id,
            0,
            0
        )


        val newList = mutableListOf<Any>()
        newList.addAll(adapter.items)
        newList.add(commentIndex + 1, sentReply)
        adapter.items = newList
        adapter.notifyItemInserted(commentIndex + 1)
        increaseFooterCount(comment.commentId)
        totalCount++
        updateCommentCount(totalCount)
    }

    /**
     * Scans linearly for the first footer of commentId and increments its count in place. The list
     * copies share the same footer object, so the new count stays in the adapter's current list.
     */
    private fun increaseFooterCount(commentId: Long) {
        val items = adapter.items
        var footerIndex = -1
        for (i in items.indices) {
            val item = items[i]
            if (item is DouyinCommentReplyFooter && item.commentId == commentId) {
                footerIndex = i
                break
            }
        }
        if (footerIndex == -1) return
        val footer = items[footerIndex] as DouyinCommentReplyFooter
        footer.count++
        adapter.notifyItemChanged(footerIndex)
    }

    /**
     * Any running reply expansion is cancelled first, so only one footer loads at a time. The
     * cancelled footer clears its own spinner in its cancellation branch.
     */
    private fun loadMoreReplies(
        footer: DouyinCommentReplyFooter,
        footerIndex: Int
    ) {
        // 取消
        cancelLoading()
        // 带上单条回复参数进行加载， 该评论下游标
        expandVideoCommentReplies(footer, footerIndex)
    }

    private fun expandVideoCommentReplies(footerItem: DouyinCommentReplyFooter, footerPos: Int) {
        // The job is kept in loadJob so a later cancelLoading can stop it.
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            // The footer shows its loading state at once. Every path below clears it, either in
            // the cancellation branch or at the end.
            footerItem.isLoading = true
            adapter.notifyItemChanged(footerPos)
            val newItemList = arrayListOf<Any>()
            try {
                // The request runs on the IO dispatcher with the footer's comment id and next
                // cursor, asking for REPLY_PAGE_SIZE (10) replies.
                val res: ResponseResult<DouyinCommentReplyList> = withContext(Dispatchers.IO) {
                    // 获取评论下的更多回复列表数据
                    VideoApi.loadCommentReplies(footerItem.commentId, footerItem.next, REPLY_PAGE_SIZE)
                }
                // A failed result is only logged. This leaves newItemList empty, so the end of the
                // coroutine just stops the spinner.
                if (!res.isSuccess) {
                    Logger.log(res.msg)
                } else {
                    // Merging reads adapter.items, so it runs on the main thread.
                    withContext(Dispatchers.Main) {
                        // 回复数据合并，结果写入 newItemList
                        mergeNewReplies(footerPos, res, newItemList, footerItem)
                    }
                    // The footer's more flag and cursor advance only on success, so the next
                    // expansion continues from where this page ended.
                    footerItem.apply {
                        more = res.data!!.more
                        next = res.data.next
                    }
                }
            } catch (e: Exception) {
                // A cancellation clears the spinner and returns early, skipping the insert below.
                // Any other exception is logged and falls through with an empty list.
                if (e is CancellationException) {
                    footerItem.isLoading = false
                    adapter.notifyItemChanged(footerPos)
                    return@launch
                }
                Logger.log(MessageFormatter.describe(e.message.orEmpty()))
            }
            if (newItemList.isEmpty()) {
                footerItem.isLoading = false
                adapter.notifyItemChanged(footerPos)
            } else {
                // 添加变化
                val list = ArrayList(adapter.items)
                // For example, with the footer at 7 and three new replies, the replies take
                // positions 7 to 9. The footer moves to 10, and that is the row redrawn to drop
                // its spinner.
                list.addAll(footerPos, newItemList)
                adapter.items = list
                adapter.notifyItemRangeInserted(footerPos, newItemList.size)
                footerItem.isLoading = false
                adapter.notifyItemChanged(footerPos + newItemList.size)
            }
        }
    }

    /**
     * Adds the loaded replies to out, skipping those already shown between the comment and the
     * footer at footerPos (the replies that came with the comment, on the first expansion).
     */
    private fun mergeNewReplies(
        footerPos: Int,
        res: ResponseResult<DouyinCommentReplyList>,
        out: ArrayList<Any>,
        footer: DouyinCommentReplyFooter
    ) {
        // For example, a comment at 4 and its footer at 7 give shown replies at 5 and 6, and
        // loaded replies with those ids are dropped. Every row between the comment and the footer
        // is cast to DouyinCommentReply.
        val commentIndex = adapter.items.indexOfFirst { it is DouyinComment && it.commentId == footer.commentId }
        val shown = adapter.items.subList(commentIndex + 1, footerPos).map { (it as DouyinCommentReply).replyId }
        out.addAll(res.data!!.replyList.filter { it.replyId !in shown })
    }

    /**
     * Only the reply-expansion job is tracked here. A null or finished job is left alone.
     */
    private fun cancelLoading() {
        loadJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
    }


    private fun collapseReplies(
        footer: DouyinCommentReplyFooter,
        footerIndex: Int
    ) {
        // 找到所属评论的位置
        val items = adapter.items
        // Collapsing removes every row between the comment and its footer and then resets the
        // footer. For example, a comment at 4 and a footer at 9 remove rows 5 to 8, and the
        // footer, now at 5 (9 minus 4), is redrawn.
        val commentIndex = items.indexOfFirst { item ->
            item is DouyinComment && item.commentId == footer.commentId
        }


        // 评论与Footer之间的回复数量，需要移除
        val repliesToRemove = footerIndex - (commentIndex + 1)


        if (repliesToRemove > 0) {
            val newList = mutableListOf<Any>()
            newList.addAll(adapter.items)
            newList.removeAll(adapter.items.subList(commentIndex + 1, footerIndex))
            adapter.items = newList
            adapter.notifyItemRangeRemoved(commentIndex + 1, repliesToRemove)
            footer.reset()
            adapter.notifyItemChanged(footerIndex - repliesToRemove)
        } else {
            // With no rows between the comment and the footer, only the footer is reset and
            // redrawn.
            footer.reset()
            adapter.notifyItemChanged(footerIndex)
        }
    }


    // The callbacks below reach the fragment's private state through these.
    fun forwardCommentsLoaded(cursor: String, data: DouyinCommentList) = handleCommentList(cursor, data)

    fun getPinTopCommentId(): Long = pinTopCommentId

    /**
     * Returns the fragment's own list rather than a copy, so ids a callback adds here change what
     * later buildCommentItems calls skip.
     */
    fun getHiddenCommentIds(): MutableList<Long> = hiddenCommentIds

    fun forwardUpdateEmptyState() = updateEmptyState()

    fun forwardPrependSentComment(data: SendCommentResult) = prependSentComment(data)

    fun forwardClearInput() = clearInput()

    private fun updateEmptyState() {
        val isEmpty = adapter.items.isEmpty()
        binding.refresh.isVisible = !isEmpty
        binding.tvEmptyHint.isVisible = isEmpty
    }

    /**
     * The first page is requested on every resume until one has arrived. initialLoaded is only set
     * in handleCommentList, so a failed first load runs again on the next resume.
     */
    override fun onResume() {
        super.onResume()
        if (initialLoaded) return
        loadInitialComments()
    }

    companion object {
        /**
         * 评论加载视频名称
         */
        private const val KEY_VIDEO_NAME = "videoName"

        /**
         * 评论加载视频ID
         */
        private const val KEY_VIDEO_ID = "videoId"

        /**
         * 评论加载置顶评论ID
         */
        private const val KEY_PIN_TOP_COMMENT_ID = "pinTopCommentId"

        /**
         * 首页游标
         */
        private const val PAGE_START_CURSOR = "-1"

        /**
         * 每次加载数量
         */
        private const val FIRST_PAGE_COMMENT_REPLY_SIZE = 20

        /**
         * 每次展开的回复数量
         */
        private const val REPLY_PAGE_SIZE = 10

        /**
         * 创建评论页
         */
        fun newInstance(
            videoName: String,
            videoId: String,
            pinTopCommentId: Long
        ): VideoCommentFragment {
            // The values go into the arguments bundle under the same keys readArguments uses, so
            // Android keeps them when it recreates the fragment.
            val fragment = VideoCommentFragment()
            val args = Bundle()
            args.putString(KEY_VIDEO_NAME, videoName)
            args.putString(KEY_VIDEO_ID, videoId)
            args.putLong(KEY_PIN_TOP_COMMENT_ID, pinTopCommentId)
            fragment.arguments = args
            return fragment
        }
    }
}

/**
 * Handles a successful first load. It stops the refresh spinner, marks whether load-more has more
 * data and passes the page on with the start cursor, so the page replaces the list. The data must
 * be non-null.
 */
private class InitialLoadCallback(
    private val fragment: VideoCommentFragment
) : Function3<Int, String, DouyinCommentList?, Unit> {

    override fun invoke(
        state: Int,
        msg: String,
        response: DouyinCommentList?
    ) {
        fragment.binding.refresh.finishRefresh()
        if (response!!.hasMore()) {
            fragment.binding.refresh.finishLoadMore()
        } else {
            fragment.binding.refresh.finishLoadMoreWithNoMoreData()
        }
        fragment.forwardCommentsLoaded("-1", response)

        // When a pin id was given, the first returned comment's id is added to the hidden list
        // after the page is shown, so later pages skip that comment. With a pin id of 0 nothing is
        // hidden.
        val pinTopId = fragment.getPinTopCommentId()
        if (pinTopId != 0L && response.commentList.isNotEmpty()) {
            fragment.getHiddenCommentIds().add(response.commentList[0].commentId)
        }
    }
}

/**
 * Error result of the first load: both spinners stop as failed and the server message is shown.
 */
private class LoadErrorCallback(
    private val fragment: VideoCommentFragment
) : Function2<Int, String, Unit> {

    override fun invoke(
        state: Int,
        errorMsg: String
    ) {
        // Failure stops both spinners; pulling again retries.
        fragment.binding.refresh.finishRefresh(false)
        fragment.binding.refresh.finishLoadMore(false)
        ToastUtil.show(errorMsg)
    }
}

/**
 * Failure of the first load: it is handled like the error case, using the failure message.
 */
private class LoadFailedCallback(
    private val fragment: VideoCommentFragment
) : Function1<String, Unit> {

    override fun invoke(
        message: String
    ) {
        fragment.binding.refresh.finishRefresh(false)
        fragment.binding.refresh.finishLoadMore(false)
        ToastUtil.show(message)
    }
}

/**
 * Runs when the first load completes and recomputes the empty hint.
 */
private class UpdateEmptyStateCallback(
    private val fragment: VideoCommentFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.forwardUpdateEmptyState()
    }
}

/**
 * Success for refreshed and appended pages. The next field holds the cursor the request used, and
 * it is passed on so handleCommentList can choose between replacing and appending.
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
        fragment.binding.refresh.finishRefresh()
        if (response!!.hasMore()) {
            fragment.binding.refresh.finishLoadMore()
        } else {
            fragment.binding.refresh.finishLoadMoreWithNoMoreData()
        }
        fragment.forwardCommentsLoaded(next, response)
    }
}

/**
 * Error result of a refresh or load-more request: both spinners stop as failed and the message is
 * shown.
 */
private class CommentErrorCallback(
    private val fragment: VideoCommentFragment
) : Function2<Int, String, Unit> {

    override fun invoke(
        state: Int,
        errorMsg: String
    ) {
        fragment.binding.refresh.finishRefresh(false)
        fragment.binding.refresh.finishLoadMore(false)
        ToastUtil.show(errorMsg)
    }
}

/**
 * Failure of a refresh or load-more request, handled the same way with the failure message.
 */
private class RefreshFailedCallback(
    private val fragment: VideoCommentFragment
) : Function1<String, Unit> {

    override fun invoke(
        message: String
    ) {
        fragment.binding.refresh.finishRefresh(false)
        fragment.binding.refresh.finishLoadMore(false)
        ToastUtil.show(message)
    }
}

/**
 * After a successful post, prepends the comment, shows the server's message and clears the input
 * again. The result must be non-null.
 */
private class SendCommentCallback(
    private val fragment: VideoCommentFragment
) : Function3<Int, String, SendCommentResult?, Unit> {

    override fun invoke(state: Int, msg: String, result: SendCommentResult?) {
        fragment.forwardPrependSentComment(result!!)
        ToastUtil.show(msg)
        fragment.forwardClearInput()
    }
}
