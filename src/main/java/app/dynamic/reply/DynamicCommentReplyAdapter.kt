/*
 * Shows comment replies as rows in a multitype list: the delegate inflates one CommentReplyBinding
 * per row and passes each reply to its holder to bind. The holder keeps the last bound reply in
 * `current`, so click listeners set once at creation always act on the reply the row shows now.
 * Reply and report taps are throttled and only reach the constructor callbacks through
 * requireLogin.
 */
package app.dynamic.reply

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import app.config.LoginGuard.runIfLoggedIn as requireLogin
import app.ui.binding.CommentReplyBinding
import app.wallpaper.ColorResolver
import app.wallpaper.throttleClick
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReply
import app.wallpaper.load

/**
 * 动态评论回复列表适配器。
 *
 * 负责评论回复项的 RecyclerView 绑定。
 *
 * @property onReply 回复回调
 * @property onReport 举报回调
 */
class DynamicCommentReplyAdapter(
    private val onReply: (DynamicCommentReply, Int) -> Unit,
    private val onReport: (DynamicCommentReply) -> Unit,
) : ItemViewDelegate<DynamicCommentReply, DynamicCommentReplyAdapter.ReplyViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
    ) = ReplyViewHolder(CommentReplyBinding.inflate(LayoutInflater.from(context), parent, false), onReply, onReport)

    override fun onBindViewHolder(
        holder: ReplyViewHolder,
        item: DynamicCommentReply,
    ) = holder.bind(item)

    @Suppress("MemberVisibilityCanBePrivate")
    class ReplyViewHolder(
        private val binding: CommentReplyBinding,
        private val onReply: (DynamicCommentReply, Int) -> Unit,
        private val onReport: (DynamicCommentReply) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        // Assigned by bind; the listeners read it at tap time, not at creation, so recycled rows
        // report their latest reply.
        private lateinit var current: DynamicCommentReply

        init {
            // 点击指定控件时始终拦截登录判断
            binding.viewReply.throttleClick { requireLogin { onReply(current, absoluteAdapterPosition) } }

            binding.ivReport.throttleClick { requireLogin { onReport(current) } }
        }

        // 前缀“回复昵称：”显示为灰色
        private fun buildReplyText(
            nickName: String,
            content: String,
        ) = SpannableStringBuilder("回复$nickName：$content")
            .apply {
                // Grey covers only the prefix: for nickName "Tom" the prefix "回复Tom：" has length
                // 6, so characters 0 to 5 are grey and the content keeps the default color.
                setSpan(
                    ForegroundColorSpan(ColorResolver.getColor(com.jman.cartoon.R.color.colorDynamicGrey)),
                    0,
                    "回复$nickName：".length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
                )
            }

        @SuppressLint("SetTextI18n")
        fun bind(data: DynamicCommentReply) {
            current = data

            binding.ivAvatar.load(data.user.avatar, placeholder = com.jman.cartoon.R.drawable.ic_placeholder_circle)

            binding.tvNickname.text = data.user.nickName
            binding.ivLevel.setImageDrawable(data.user.levelIcon)
            // With no targetUser the plain content is shown, with no prefix and no span.
            binding.tvComment.text = data.targetUser?.let { buildReplyText(it.nickName, data.content) } ?: data.content
            binding.tvTime.text = data.createTimeDesc
        }
    }
}
