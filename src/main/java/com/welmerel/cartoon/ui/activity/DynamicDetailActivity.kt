/*
 * Shows one post with its pictures, like state and a paged comment list, and lets a logged-in user
 * like, report, comment and reply. loadDetail fetches the post and its first comment page through
 * DynamicVM. bindDetail fills the header and hands the page to bindComments, which flattens each
 * comment, its loaded replies and an optional footer row into one MultiTypeAdapter list. Later
 * pages, reply expansion and collapse, and inserted send results all copy that list, change the
 * copy and issue a matching notification. Request callbacks are function objects registered on the
 * Listeners that buildApiResponseObserver builds, and nextCursor and handledCommentIds carry
 * paging state between loads and inserts.
 */
package com.welmerel.cartoon.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.drakeet.multitype.MultiTypeAdapter
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.dynamic.Dynamic
import com.welmerel.cartoon.data.http.dynamic.DynamicDetail
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicComment
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentList
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReply
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReplyFooter
import com.welmerel.cartoon.data.http.dynamic.comment.SendCommentResult
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import app.ui.binding.ActivityDynamicDetailBinding
import app.comment.ConfirmCancelDialog
import app.comment.InputDialogFragment
import app.dynamic.PictureAdapter
import app.comment.expandCommentReplyListCall
import app.wallpaper.ColorResolver as ResUtil
import app.wallpaper.PlaceholderImageLoader as Placeholder
import app.wallpaper.dp
import app.wallpaper.formatCount
import common.formatTime
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.config.LoginGuard
import app.net.Listeners
import app.net.buildApiResponseObserver
import app.dynamic.reply.CommentAdapter as DynamicCommentAdapter
import app.dynamic.reply.DynamicCommentReplyAdapter
import app.dynamic.reply.ReplyFooterAdapter
import util.ToastUtil
import util.Logger
import java.util.concurrent.CancellationException
import app.auth.vm.DynamicVM
import app.wallpaper.throttleClick
import app.wallpaper.load

/**
 * 动态详情页
 */
class DynamicDetailActivity : BaseViewBindingActivity<ActivityDynamicDetailBinding>() {

    companion object {

        /**
         * Both ids travel as long extras under the keys readIntentExtras reads back. A commentId
         * of 0 means no comment is targeted, and bindDetail checks for that before recording the
         * first comment.
         */
        fun start(context: Context, dynamicId: Long, commentId: Long) {
            context.startActivity(Intent(context, DynamicDetailActivity::class.java).apply {
                putExtra("dynamicId", dynamicId)
                putExtra("commentId", commentId)
            })
        }

        // The callbacks below apply a send result through these.
        fun onReplyToReplyResult(reply: DynamicCommentReply, activity: DynamicDetailActivity, pos: Int, result: SendCommentResult) =
            activity.insertReplyResult(reply, pos, result)

        /**
         * ReplyRequestObserver uses this to put a new reply under a top-level comment.
         */
        fun onReplyToCommentResult(comment: DynamicComment, activity: DynamicDetailActivity, pos: Int, result: SendCommentResult) =
            activity.insertCommentReplyResult(comment, pos, result)

        /**
         * CommentRequestObserver uses this to put a new top-level comment at the head of the list.
         */
        fun onNewCommentResult(activity: DynamicDetailActivity, result: SendCommentResult) =
            activity.insertNewCommentResult(result)
    }

    /**
     * Holds only the reply-expansion coroutine from expandReplies. cancelLoadJob stops it before
     * another expansion or a comment page load starts.
     */
    private var loadJob: Job? = null
    /**
     * Assigned in loadDetail's success callback. The like button, the single picture, the post
     * report and the comment-count updates all read postInfo from it.
     */
    private lateinit var dynamicDetail: DynamicDetail
    private var dynamicId = 0L
    /**
     * Stays 0 unless the page was opened for a specific comment. It is sent with the detail
     * request and decides whether bindDetail records the first comment.
     */
    private var commentId = 0L
    private val viewModel: DynamicVM by viewModels()
    private val pictureAdapter = PictureAdapter()
    private val commentAdapter = MultiTypeAdapter()

    /**
     * Cursor for the next comment page. "0" marks the first page, which bindComments replaces
     * rather than appends, and each bound page overwrites this with its own next value.
     */
    private var nextCursor = "0"
    /**
     * Ids of comments that should not be added again by paging: the first comment when commentId
     * is set, and comments the user has just posted. flattenComments drops these from every page
     * it flattens after the id is added.
     */
    private val handledCommentIds = ArrayList<Long>()

    override fun inflateBinding(layoutInflater: LayoutInflater) =
        ActivityDynamicDetailBinding.inflate(layoutInflater)

    /**
     * Order matters here. The extras must be read before loadDetail uses dynamicId and commentId,
     * and the adapters must be registered before the first page is bound.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        readIntentExtras()
        initViewsDetail()
        loadDetail()
    }

    private fun readIntentExtras() {
        dynamicId = intent.getLongExtra("dynamicId", 0L)
        commentId = intent.getLongExtra("commentId", 0L)
    }

    private fun initViewsDetail() {
        binding.toolbar.apply {
            tvTitle.text = getString(R.string.dd_title)
            ivBack.setOnClickListener { onBackPressed() }
        }
        // LoginGuard receives a function object and runs the post's report prompt only for a
        // logged-in user.
        binding.more.throttleClick {
            LoginGuard.runIfLoggedIn(OpenCommentInputAction.ShowReportDynamicAction(this))
        }
        binding.likeCount.throttleClick {
            LoginGuard.runIfLoggedIn {
                toggleLike(dynamicDetail.postInfo)
            }
        }

        // onePic is visible only for a one-picture post, so index 0 is the single picture that
        // showPictures bound.
        binding.onePic.throttleClick {
            showPicture(binding.onePic, dynamicDetail.postInfo.pictureUrls[0])
        }

        binding.rvPic.adapter = pictureAdapter
        // Each load-more asks for the page after nextCursor, which the most recently bound page
        // set.
        binding.refresh.setOnLoadMoreListener { loadComments(dynamicId, nextCursor) }

        // One flat list holds three row kinds: top-level comments, their replies, and a footer
        // that expands or collapses the remaining replies. Each kind gets its own binder, and its
        // second callback opens the report prompt.
        commentAdapter.apply {
            register(
                DynamicComment::class.java,
                DynamicCommentAdapter({ comment, position -> showCommentInput(comment, position) }) { comment ->
                    showReportCommentHint(comment.commentId)
                }
            )
            register(
                DynamicCommentReply::class.java,
                DynamicCommentReplyAdapter({ commentReply, position -> showReplyInput(commentReply, position) }) { commentReply ->
                    showReportCommentHint(commentReply.replyId)
                }
            )
            // The footer binder's first callback loads more replies and its second removes the
            // loaded ones. Both receive the footer's current adapter position.
            register(
                DynamicCommentReplyFooter::class.java,
                ReplyFooterAdapter({ footer, position -> expandReplies(footer, position) }) { footer, position ->
                    collapseReplies(footer, position)
                }
            )
        }

        binding.rvComment.apply {
            setHasFixedSize(true)
            adapter = commentAdapter
        }

        binding.input.setOnClickListener {
            LoginGuard.runIfLoggedIn(OpenCommentInputAction(this))
        }
    }

    /**
     * Fills the header from postInfo and binds the first comment page. Load-more is enabled only
     * when that page reports more; otherwise the footer shows no-more-data at once. bindComments
     * gets cursor "0", so the list is replaced. The trailing let makes the function return Unit
     * whatever the run block ends with.
     */
    @SuppressLint("SetTextI18n")
    private fun bindDetail(detail: DynamicDetail) = binding.run {
        avatar.load(url = detail.postInfo.user.avatar, placeholder = R.drawable.ic_placeholder_square)
        nickname.setText(detail.postInfo.user.nickName)
        level.setImageDrawable(detail.postInfo.user.levelIcon)
        publishTime.setText(formatTime(detail.postInfo.createTime))
        content.setText(detail.postInfo.content)

        showPictures(detail.postInfo.pictureUrls)
        viewCount.setText(formatCount(detail.postInfo.browsingCount))
        showLikeState(detail.postInfo)
        hot.visibility = if (detail.postInfo.isHotFlag()) View.VISIBLE else View.GONE
        showCommentCount(detail.postInfo.commentCount)

        if (detail.commentInfo.hasMore())
            binding.refresh.setEnableLoadMore(true)
        else
            binding.refresh.finishLoadMoreWithNoMoreData()
        bindComments("0", detail.commentInfo)
        // This runs after binding, so the first comment stays on this page but is dropped if a
        // later page contains it again.
        if (commentId != 0L && detail.commentInfo.commentList.isNotEmpty()) {
            handledCommentIds.add(detail.commentInfo.commentList[0].commentId)
        }
    }.let { Unit }

    private fun loadDetail() {
        // The spinner cannot be dismissed by the user. onComplete closes it on success, failure and
        // error alike.
        showLoading(cancelable = false)
        // Both ids go to the detail request. On success the result is stored before binding, so
        // later clicks can read postInfo.
        viewModel.dynamicDetail(dynamicId, commentId).observe(this, buildApiResponseObserver {
            onSuccess { _, _, it ->
                dynamicDetail = it!!
                bindDetail(it)
            }
            onError { _, msg -> ToastUtil.show(msg) }
            onFailure { ToastUtil.show(it) }
            onComplete {
                dismissLoading()
            }
        })
    }

    /**
     * 加载评论列表
     */
    private fun loadComments(dynamicId: Long, next: String) {
        // Stops any reply expansion still running before the page request starts.
        cancelLoadJob()
        // The load-more indicator is finished on every outcome so it never stays spinning;
        // after the last page it shows that no more follow.
        viewModel.dynamicCommentList(dynamicId, next, 20).observe(this, buildApiResponseObserver(CommentPageObserverConfig(this, next)))
    }

    /**
     * Replaces the list when cursor is "0" and otherwise appends. Example: with 5 rows shown and a
     * page that flattens to 3 rows, the new rows land at positions 5 to 7 and
     * notifyItemRangeInserted(5, 3) is issued. The adapter list is rebuilt as a new ArrayList, not
     * changed in place.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun bindComments(cursor: String, commentList: DynamicCommentList) {
        this.nextCursor = commentList.next
        val allComments = flattenComments(commentList.commentList)
        if (cursor == "0") {
            commentAdapter.items = allComments
            commentAdapter.notifyDataSetChanged()
        } else {
            val startPos = commentAdapter.items.size
            val tmpComment = ArrayList<Any>()
            tmpComment.addAll(commentAdapter.items)
            tmpComment.addAll(startPos, allComments)
            commentAdapter.items = tmpComment
            commentAdapter.notifyItemRangeInserted(startPos, allComments.size)
        }
    }

    /**
     * Turns each comment into consecutive rows: the comment, its already-loaded replies, then a
     * footer only when more replies remain. Example: a comment with two loaded replies and
     * hasMore() true yields [comment, reply1, reply2, footer]. A comment whose id is in
     * handledCommentIds adds no rows at all.
     */
    private fun flattenComments(comments: List<DynamicComment>): MutableList<Any> {
        val result = ArrayList<Any>()
        comments.forEach { comment ->
            if (comment.commentId in handledCommentIds) return@forEach
            result.add(comment)
            comment.reply.replyList.forEach { reply -> result.add(reply) }
            if (comment.reply.hasMore()) {
                result.add(
                    DynamicCommentReplyFooter(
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

    /**
     * Loads the next batch of replies for one comment and inserts them just above its footer, so
     * the footer moves down by the batch size. Example: a footer at 4 and 3 new replies put the
     * replies at 4 to 6 and the footer at 7, which is then redrawn with the new next and more
     * values. The footer's isLoading flag is raised before the call and cleared after it, with a
     * redraw each time.
     */
    private fun expandReplies(footer: DynamicCommentReplyFooter, footerPos: Int) {
        cancelLoadJob()
        // A negative position means the footer has no adapter position, so nothing is loaded.
        if (footerPos < 0) return
        loadJob = lifecycleScope.launch {
            footer.isLoading = true
            commentAdapter.notifyItemChanged(footerPos)
            val reply = try {
                // An unsuccessful response toasts its message and still yields its data field. A
                // thrown exception yields null.
                expandCommentReplyListCall(footer).also { if (!it.isSuccess) ToastUtil.show(it.msg) }.data
            } catch (e: Exception) {
                // Cancellation caused by cancelLoadJob is not toasted.
                if (e !is CancellationException) ToastUtil.show(e.message ?: e.toString())
                null
            }
            footer.isLoading = false
            // With no data, the footer is only redrawn to clear its loading state, and the list is
            // left as it was.
            if (reply == null) {
                commentAdapter.notifyItemChanged(footerPos)
                return@launch
            }
            // 新回复插入到回复尾之前
            val newItems = ArrayList<Any>()
            newItems.addAll(commentAdapter.items)
            newItems.addAll(footerPos, reply.replyList)
            commentAdapter.items = newItems
            commentAdapter.notifyItemRangeInserted(footerPos, reply.replyList.size)
            footer.next = reply.next
            footer.more = reply.more
            commentAdapter.notifyItemChanged(footerPos + reply.replyList.size)
        }
    }

    /**
     * Removes every row between the parent comment and its footer, then resets the footer.
     * position is the row just after the parent comment, so removeTotal is the number of reply
     * rows. Example: a comment at 2 and a footer at 6 give position 3 and removeTotal 3; rows 3 to
     * 5 are removed and the footer, now at 3, is redrawn. With no reply rows in between, the
     * footer is only reset and redrawn.
     */
    private fun collapseReplies(bean: DynamicCommentReplyFooter, bindingPosition: Int) {
        val position = commentAdapter.items.indexOfFirst { it is DynamicComment && it.commentId == bean.commentId } + 1
        val removeTotal = bindingPosition - position
        if (removeTotal > 0) {
            val result = ArrayList<Any>()
            result.addAll(commentAdapter.items)
            result.removeAll(commentAdapter.items.subList(position, bindingPosition))
            commentAdapter.items = result
            commentAdapter.notifyItemRangeRemoved(position, removeTotal)
            bean.reset()
            commentAdapter.notifyItemChanged(bindingPosition - removeTotal)
        } else {
            bean.reset()
            commentAdapter.notifyItemChanged(bindingPosition)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showCommentCount(count: Int) {
        binding.commentCount.setText(formatCount(count))
        binding.commentCount2.setText("${count}条评论")
    }

    /**
     * 显示举报提示
     */
    private fun showReportDynamic(bean: Dynamic) {
        // Confirming sends the report for the post's id. The dialog itself only asks for
        // confirmation.
        ConfirmCancelDialog.newInstance(
            title = ResUtil.getString(R.string.dl_report_title),
            content = ResUtil.getString(R.string.dl_report_dynamic),
            showCancelBtn = true
        ).apply {
            setConfirmAction {
                dynamicReport(bean.id)
            }
        }.show(supportFragmentManager, "showReportHint")
    }

    /**
     * 显示举报评论提示
     */
    private fun showReportCommentHint(commentId: Long) {
        // Confirming reports the given id, which is a commentId for comment rows and a replyId for
        // reply rows.
        ConfirmCancelDialog.newInstance(
            title = ResUtil.getString(R.string.dl_report_title),
            content = ResUtil.getString(R.string.dl_report_comment),
            showCancelBtn = true
        ).apply {
            setConfirmAction {
                commentReport(commentId)
            }
        }.show(supportFragmentManager, "showReportCommentHint")
    }

    /**
     * 显示大图弹层
     */
    private fun showPicture(view: ImageView, picture: Dynamic.PictureUrl) {
        // Builds a destroy-on-dismiss image viewer anchored on the tapped ImageView, with a square
        // placeholder loader.
        XPopup.Builder(view.context)
            .isDestroyOnDismiss(true)
            .isViewMode(true)
            .asImageViewer(
                view,
                picture,
                false,
                ResUtil.getColor(R.color.colorPrimaryVariant),
                0,
                12.dp,
                true,
                ResUtil.getColor(R.color.colorPrimary),
                Placeholder(true, R.drawable.ic_placeholder_square),
                null
            ).show()
    }

    /**
     * 显示打赏提示
     * @param result 是否成功，true：成功，false：失败
     * @param like true：打赏，false：取消打赏
     */
    private fun showApplaudResult(result: Boolean, like: Boolean) {
        // 创建自定义View
        val applaudHintView = layoutInflater.inflate(R.layout.layout_applaud_hint, null)
        // The message is picked from four strings by result and like: success or failure of either
        // a like or an unlike.
        applaudHintView.findViewById<TextView>(R.id.tv).text = if (result) {
            if (like) getString(R.string.dl_applaud_success)
            else getString(R.string.dl_applaud_cancel_success)
        } else {
            if (like) getString(R.string.dl_applaud_failure)
            else getString(R.string.dl_applaud_cancel_failure)
        }
        // 显示
        ToastUtil.show(applaudHintView, Gravity.BOTTOM, 0, 128.dp)
    }

    /**
     * 显示动态图片
     */
    private fun showPictures(list: List<Dynamic.PictureUrl>) {
        // Zero pictures hide both views, one picture uses the single sized image view, and two or
        // more go to the grid adapter.
        if (list.isEmpty()) {
            binding.onePic.visibility = View.GONE
            binding.rvPic.visibility = View.GONE
            return
        }
        if (list.size == 1) {
            binding.onePic.visibility = View.VISIBLE
            binding.rvPic.visibility = View.GONE
            val pic = list[0]
            // fixSize supplies the width and height written into the single image's layout params
            // before loading.
            val (w, h) = pic.fixSize
            val param = binding.onePic.layoutParams
            param.width = w
            param.height = h
            binding.onePic.layoutParams = param
            binding.onePic.load(
                url = pic.url, placeholder = if (pic.ratio > 1.0f) {
                    R.drawable.ic_placeholder_horizontal
                } else {
                    R.drawable.ic_placeholder_vertical
                }
            )
            return
        }
        binding.onePic.visibility = View.GONE
        binding.rvPic.visibility = View.VISIBLE
        pictureAdapter.setData(list)
    }

    /**
     * 点赞状态
     */
    private fun showLikeState(dynamic: Dynamic) {
        // Colour and icon follow isLike(), while the shown count is applaudCount in both states.
        if (dynamic.isLike()) {
            binding.likeCount.setTextColor(ResUtil.getColor(R.color.colorSecondary))
            binding.likeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like2, 0, 0, 0)
        } else {
            binding.likeCount.setTextColor(ResUtil.getColor(R.color.colorGrey))
            binding.likeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unlike2, 0, 0, 0)
        }
        binding.likeCount.text = formatCount(dynamic.applaudCount)
    }

    /**
     * 回复逻辑
     */
    private fun replyToReply(reply: DynamicCommentReply, position: Int, input: String) {
        // The spinner started here is dismissed by ReplyApiObserver's onComplete. The replied-to
        // reply's replyId is sent with the text.
        showLoading()
        viewModel.sendComment(dynamicId, reply.replyId, input).observe(this, buildApiResponseObserver {
            // Registers the reply callbacks on the Listeners receiver that
            // buildApiResponseObserver provides.
            ReplyApiObserver(reply, this@DynamicDetailActivity, position).invoke(this)
        })
    }

    /**
     * 插入回复结果
     * @param reply 被回复的回复
     * @param position 被回复项在列表中的位置
     * @param response 回复结果
     */
    private fun insertReplyResult(reply: DynamicCommentReply, position: Int, response: SendCommentResult) {
        // 1. 添加新回复
        val newComment = DynamicCommentReply(
            response.userInfo,
            response.targetInfo,
            response.content,
            response.createTime,
            reply.commentId,
            response.id
        )
        // 2. 插入回复（位置是列表 position + 1）
        val newItems = ArrayList<Any>()
        newItems.addAll(commentAdapter.items)
        // position + 1 puts the new reply directly under the reply it answers, inside the same
        // comment's block.
        newItems.add(position + 1, newComment)
        commentAdapter.items = newItems
        commentAdapter.notifyItemInserted(position + 1)
        // 3. 更新footer计数（footer 在 commentId 查找）
        incrementReplyCount(reply.commentId)
        // 4. 更新动态评论数
        val dynamic = dynamicDetail.postInfo
        // commentCount is raised locally for sent replies as well as for new top-level comments.
        dynamic.commentCount += 1
        showCommentCount(dynamic.commentCount)
    }

    /**
     * 回复一级评论
     */
    private fun replyToComment(reply: DynamicComment, position: Int, input: String) {
        showLoading()
        // Sends with the comment's commentId, and ReplyRequestObserver handles the result.
        viewModel.sendComment(dynamicId, reply.commentId, input).observe(this, buildApiResponseObserver {
            ReplyRequestObserver(reply, this@DynamicDetailActivity, position).invoke(this)
        })
    }

    /**
     * 评论的回复结果
     * @param reply 一级评论
     * @param position 一级评论在列表中的位置
     * @param response 回复结果
     */
    private fun insertCommentReplyResult(reply: DynamicComment, position: Int, response: SendCommentResult) {
        // 1. 添加新回复
        val newComment = DynamicCommentReply(
            response.userInfo,
            response.targetInfo,
            response.content,
            response.createTime,
            reply.commentId,
            response.id
        )
        // 2. 插入回复（位置是列表 position + 1）
        val newItems = ArrayList<Any>()
        newItems.addAll(commentAdapter.items)
        // position + 1 is the row right after the top-level comment, so the new reply becomes its
        // first shown reply.
        newItems.add(position + 1, newComment)
        commentAdapter.items = newItems
        commentAdapter.notifyItemInserted(position + 1)
        // 3. 更新footer计数（footer 按 commentId 查找）
        incrementReplyCount(reply.commentId)
        // 4. 更新动态评论数
        val dynamic = dynamicDetail.postInfo
        dynamic.commentCount += 1
        showCommentCount(dynamic.commentCount)
    }

    /**
     * 显示回复的回复输入框
     */
    private fun showReplyInput(reply: DynamicCommentReply, position: Int) {
        // The hint names the reply's author. On confirm, the typed text is sent along with the
        // reply and the position captured when the dialog opened.
        InputDialogFragment.newInstance(inputHint = "回复：${reply.user.nickName}", actionHint = "发送")
            .apply {
                setOnConfirmListener {
                    replyToReply(reply, position, it)
                }
            }
            .show(supportFragmentManager, "sendReplyReply")
    }

    /**
     * 显示评论回复输入框
     **/
    private fun showCommentInput(comment: DynamicComment, position: Int) {
        // Works like showReplyInput but targets a top-level comment, and its position is the
        // comment's own row.
        InputDialogFragment.newInstance(inputHint = "回复：${comment.user.nickName}", actionHint = "发送")
            .apply {
                setOnConfirmListener {
                    replyToComment(comment, position, it)
                }
            }
            .show(supportFragmentManager, "sendCommentReply")
    }

    /**
     * 显示新评论输入框
     */
    private fun showNewCommentInput() {
        // Confirming sends a top-level comment. No position is needed because the result is always
        // inserted at 0.
        InputDialogFragment.newInstance(inputHint = "请文明友善回复ovo", actionHint = "发送")
            .apply {
                setOnConfirmListener {
                    sendNewComment(it)
                }
            }
            .show(supportFragmentManager, "sendComment")
    }

    /**
     * 发送新评论
     */
    private fun sendNewComment(input: String) {
        showLoading()
        // Passes 0L where the reply paths pass the id being replied to.
        viewModel.sendComment(dynamicId, 0L, input).observe(this, buildApiResponseObserver {
            CommentRequestObserver(this@DynamicDetailActivity).invoke(this)
        })
    }

    /**
     * 插入新评论结果
     */
    private fun insertNewCommentResult(response: SendCommentResult) {
        // 1. 添加一级评论
        val newComment = DynamicComment(
            response.userInfo,
            response.content,
            response.createTime,
            response.id,
            DynamicComment.Reply(0, "0", emptyList(), 0)
        )
        // 2. 插入评论（位置是 0）
        val newItems = ArrayList<Any>()
        // The new comment goes ahead of all existing rows as a single row, with no reply rows or
        // footer after it.
        newItems.add(newComment)
        newItems.addAll(commentAdapter.items)
        commentAdapter.items = newItems
        commentAdapter.notifyItemInserted(0)
        // Scrolls so the just-inserted row at the top is visible.
        binding.rvComment.smoothScrollToPosition(0)
        // 加入新评论Id，加载更多时忽略该评论
        handledCommentIds.add(response.id)
        // 3. 更新动态评论数
        val dynamic = dynamicDetail.postInfo
        dynamic.commentCount += 1
        showCommentCount(dynamic.commentCount)
    }

    /**
     * 举报动态
     */
    private fun dynamicReport(id: Long) {
        // The config only shows toasts; nothing in the list changes after a report.
        viewModel.dynamicReport(id).observe(this, buildApiResponseObserver(DynamicReportObserverConfig()))
    }

    /**
     * 举报评论
     */
    private fun commentReport(commentId: Long) {
        viewModel.commentReport(commentId).observe(this, buildApiResponseObserver(CommentReportObserverConfig()))
    }

    /**
     * 点赞/取消点赞动态
     */
    private fun toggleLike(dynamic: Dynamic) {
        // Requests the opposite of the current like state. On success the status flips first, so
        // the count then moves by +1 if the post is now liked and -1 if not; for example, unliked
        // with 10 likes becomes liked with 11. On failure or error the hint names the attempted
        // action, which is the opposite of the unchanged state.
        viewModel.dynamicApplaud(dynamic.id, !dynamic.isLike()).observe(this, buildApiResponseObserver {
            onSuccess { _, _, _ ->
                dynamic.applaudStatus = if (dynamic.isLike()) 0 else 1
                dynamic.applaudCount += if (dynamic.isLike()) 1 else -1
                showLikeState(dynamic)
                showApplaudResult(true, dynamic.isLike())
            }
            onFailure {
                showApplaudResult(false, !dynamic.isLike())
            }
            onError { _, _ ->
                showApplaudResult(false, !dynamic.isLike())
            }
        })
    }

    /**
     * 更新一级评论-》回复计数
     */
    private fun incrementReplyCount(commentId: Long) {
        // Only a comment that still shows a footer gets its count raised. When no footer exists
        // for commentId, the call does nothing.
        val items = commentAdapter.items
        val footer = items.firstOrNull {
            it is DynamicCommentReplyFooter && it.commentId == commentId
        } as? DynamicCommentReplyFooter
        val footerPos = if (footer == null) -1 else items.indexOf(footer)
        if (footerPos == -1) return
        footer?.count = (footer?.count ?: 0) + 1
        commentAdapter.notifyItemChanged(footerPos)
    }

    /** The comment bar's login-gated action opens the new-comment input through this. */
    fun openCommentInput() {
        showNewCommentInput()
    }

    /**
     * The paging config hands a loaded page back here; it is always built with the cursor the
     * page was requested with.
     */
    fun onCommentsLoaded(next: String?, commentList: DynamicCommentList) = bindComments(next!!, commentList)

    /**
     * 取消异步任务
     */
    private fun cancelLoadJob() {
        // Cancels only a job that exists and is still active; a finished or null job is left
        // alone.
        if (loadJob?.isActive == true) loadJob?.cancel()
    }

    // Registers the callbacks for the request that sends a reply to a comment.
    private class ReplyApiObserver(val reply: DynamicCommentReply, val activity: DynamicDetailActivity, val pos: Int) :
        (Listeners<SendCommentResult>) -> Unit {


        /**
         * Only the success path changes the list. Error and failure are logged, not shown, and
         * onComplete dismisses the spinner that replyToReply opened.
         */
        override fun invoke(listeners: Listeners<SendCommentResult>) {

            listeners.onSuccess(
                SendReplyResultHandler(
                    reply,
                    activity,
                    pos
                )
            )

            listeners.onError(LogErrorAction)
            listeners.onFailure(LogMessageAction)
            listeners.onComplete(DismissLoadingAction(activity))
        }


        /**
         * Closes the loading dialog opened before the send.
         */
        private class DismissLoadingAction(val activity: DynamicDetailActivity) : () -> Unit {
            override fun invoke() {
                activity.dismissLoading()
            }
        }


        private object LogMessageAction : (String) -> Unit {
            override fun invoke(message:String) {
                Logger.log(message)
            }

        }
        private object LogErrorAction : (Int,String) -> Unit {
            override fun invoke(code: Int,errorMsg:String) {
                Logger.log(errorMsg)
            }
        }


        private class SendReplyResultHandler(val reply: DynamicCommentReply, val activity: DynamicDetailActivity, val pos: Int) :
            (Int, String, SendCommentResult?) -> Unit {
            /**
             * result is forced non-null and handed through the companion to insertReplyResult, and
             * a fixed toast follows.
             */
            override fun invoke(code: Int, message: String, result: SendCommentResult?) {
                onReplyToReplyResult(
                    reply,
                    activity,
                    pos,
                    result!!
                )
                ToastUtil.show("\u56de\u590d\u6210\u529f")

            }
        }
    }

    /**
     * Callback set for replying to a top-level comment. Success inserts the reply through
     * onReplyToCommentResult, error and failure go to the shared ErrorCallback and StringCallback,
     * and onComplete dismisses replyToComment's spinner.
     */
    private class ReplyRequestObserver(
        private val comment: DynamicComment,
        private val activity: DynamicDetailActivity,
        private val pos: Int
    ) : (Listeners<SendCommentResult>) -> Unit {
        override operator fun invoke(request: Listeners<SendCommentResult>) {
            request.onSuccess { _, _, result ->
                onReplyToCommentResult(comment, activity, pos, result!!)
                ToastUtil.show("回复成功")
            }
            request.onError(ErrorCallback)
            request.onFailure(StringCallback)
            request.onComplete { activity.dismissLoading() }
        }
    }

    /**
     * Callback set for a new top-level comment. Success inserts it through onNewCommentResult, and
     * onComplete dismisses sendNewComment's spinner.
     */
    private class CommentRequestObserver(
        private val activity: DynamicDetailActivity
    ) : (Listeners<SendCommentResult>) -> Unit {
        override operator fun invoke(request: Listeners<SendCommentResult>) {
            request.onSuccess { _, _, result ->
                onNewCommentResult(activity, result!!)
                ToastUtil.show("评论成功")
            }
            request.onError(ErrorCallback)
            request.onFailure(StringCallback)
            request.onComplete { activity.dismissLoading() }
        }
    }

    /**
     * Shared success handler for comment reports. It ignores code, message and result and shows a
     * fixed toast.
     */
    private object ReportResultHandler : (Int, String, Unit?) -> Unit {
        override operator fun invoke(code: Int, msg: String, result: Unit?) {
            ToastUtil.show("举报成功")
        }
    }

    /**
     * The result callback shows the fixed report toast. Failure and error messages are toasted, and
     * the numeric code is ignored.
     */
    class CommentReportObserverConfig : (Listeners<Unit>) -> Unit {
        override fun invoke(listeners: Listeners<Unit>) {
            listeners.onSuccess(ReportResultHandler)
            listeners.onError(ToastErrorMessage())
            listeners.onFailure(ToastMessage())
        }

        class ToastMessage : (String) -> Unit {
            override fun invoke(message: String) {
                ToastUtil.show(message)
            }
        }

        class ToastErrorMessage : (Int, String) -> Unit {
            override fun invoke(code: Int, errorMsg: String) {
                ToastUtil.show(errorMsg)
            }
        }
    }

    /**
     * Shows the same toasts as CommentReportObserverConfig, but through its own nested classes.
     * The ReportResultHandler() call here builds the nested class, not the outer object.
     */
    class DynamicReportObserverConfig : (Listeners<Unit>) -> Unit {
        override fun invoke(listeners: Listeners<Unit>) {
            listeners.onSuccess(ReportResultHandler())
            listeners.onError(ShowErrorMessageToast())
            listeners.onFailure(ShowMessageToast())
        }

        class ShowMessageToast : (String) -> Unit {
            override fun invoke(message: String) {
                ToastUtil.show(message)
            }
        }

        class ShowErrorMessageToast : (Int, String) -> Unit {
            override fun invoke(code: Int, errorMsg: String) {
                ToastUtil.show(errorMsg)
            }
        }

        class ReportResultHandler : (Int, String, Unit?) -> Unit {
            override fun invoke(code: Int, msg: String, result: Unit?) {
                ToastUtil.show("举报成功")
            }
        }
    }

    /**
     * Built for each load with the cursor that page was requested with. OnPageLoaded passes it
     * back so bindComments can tell a first page from a later one.
     */
    class CommentPageObserverConfig(
        private val activity: DynamicDetailActivity,
        private val next: String?
    ) : (Listeners<DynamicCommentList>) -> Unit {

        override fun invoke(listeners: Listeners<DynamicCommentList>) {
            listeners.onFailure(OnFailure(activity))
            listeners.onError(OnError(activity))
            listeners.onSuccess(OnPageLoaded(activity, next))
        }

        /**
         * Failure and error both end the load-more indicator without marking the end of data, then
         * toast the message.
         */
        class OnFailure(private val activity: DynamicDetailActivity) : (String) -> Unit {
            override fun invoke(message: String) {
                activity.binding.refresh.finishLoadMore()
                ToastUtil.show(message)
            }
        }

        class OnError(private val activity: DynamicDetailActivity) : (Int, String) -> Unit {
            override fun invoke(code: Int, errorMsg: String) {
                activity.binding.refresh.finishLoadMore()
                ToastUtil.show(errorMsg)
            }
        }

        class OnPageLoaded(private val activity: DynamicDetailActivity, private val next: String?) : (Int, String, DynamicCommentList?) -> Unit {
            override fun invoke(code: Int, message: String, page: DynamicCommentList?) {
                // hasMore() chooses between a normal finish and the no-more-data state before the
                // rows are bound.
                if (page!!.hasMore()) {
                    activity.binding.refresh.finishLoadMore()
                } else {
                    activity.binding.refresh.finishLoadMoreWithNoMoreData()
                }
                activity.onCommentsLoaded(next, page)
            }
        }
    }

    /**
     * LoginGuard runs this for the comment bar. Its nested ShowReportDynamicAction does the same
     * for the more button, reporting the loaded post.
     */
    class OpenCommentInputAction(private val activity: DynamicDetailActivity) : () -> Unit {
        class ShowReportDynamicAction(private val activity: DynamicDetailActivity) : () -> Unit {
            override fun invoke() {
                activity.showReportDynamic(activity.dynamicDetail.postInfo)
            }
        }

        override fun invoke() {
            activity.openCommentInput()
        }
    }
}
