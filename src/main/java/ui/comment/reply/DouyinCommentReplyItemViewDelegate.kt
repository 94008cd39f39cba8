/*
 * Shows one reply to a comment in a multitype RecyclerView list and handles taps on its reply and
 * like controls. onCreateViewHolder inflates the item binding and gives each ViewHolder the
 * onReply callback, and onBindViewHolder stores the reply in the holder and fills its views. Click
 * listeners are set once per holder and act on whichever reply was bound last, and only inside
 * LoginGuard.runIfLoggedIn. A like tap changes the reply object in place and redraws the row at
 * once, while the server update runs separately in the background.
 */
package ui.comment.reply

import com.drakeet.multitype.ItemViewDelegate
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.CommentApi
import app.config.LoginGuard
import app.ui.binding.ItemDouyinCommentReplyBinding
import app.wallpaper.ColorResolver
import app.wallpaper.formatCount
import com.welmerel.cartoon.data.http.videodetail.comment.DouyinCommentReply
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.wallpaper.throttleClick
import app.wallpaper.load

/**
 * 抖音评论的回复
 */
class DouyinCommentReplyItemViewDelegate(
    private val onReply: (DouyinCommentReply, Int) -> Unit
) :
    ItemViewDelegate<DouyinCommentReply, DouyinCommentReplyItemViewDelegate.ViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(ItemDouyinCommentReplyBinding.inflate(LayoutInflater.from(context),
            parent,
            false), onReply)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DouyinCommentReply) {
        holder.bindData(item)
    }

    class ViewHolder(
        private val binding: ItemDouyinCommentReplyBinding,
        private val onReply: (DouyinCommentReply, Int) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Set by bindData. Because holders are recycled, the listeners read this field instead of
         * capturing an item, so bindData must run before any click or the lateinit access throws.
         */
        private lateinit var current: DouyinCommentReply

        init {
            binding.llReply.throttleClick {
                LoginGuard.runIfLoggedIn {
                    // The position is read when the tap happens, so it reflects the holder's place
                    // in the adapter at that moment.
                    onReply(current, absoluteAdapterPosition)
                }
            }
            binding.ivLike.throttleClick {
                LoginGuard.runIfLoggedIn {
                    toggleLike(current)
                }
            }
        }

        // Reports the new like state in the background; failures are only logged
        private fun reportLikeStateChange(replyId: Long, isLike: Boolean) {
            // GlobalScope is not tied to the view, so the request keeps running after the row
            // scrolls away or is recycled.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    CommentApi.updateCommentLike(replyId.toInt(), isLike)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        private fun toggleLike(reply: DouyinCommentReply) {
            // The view updates without waiting for the request, and a failed request leaves the
            // new state shown. For example, a liked reply with count 5 sends false, drops to 4 and
            // turns grey with the unlike icon.
            if (reply.isLike) {
                reportLikeStateChange(reply.replyId, false)
                reply.applaudCount--
                reply.applaudStatus = 0
                binding.tvLikeCount.setTextColor(ColorResolver.getColor(com.jman.cartoon.R.color.colorGrey))
                binding.ivLike.setImageResource(com.jman.cartoon.R.drawable.ic_unlike)
            } else {
                reportLikeStateChange(reply.replyId, true)
                reply.applaudCount++
                reply.applaudStatus = 1
                binding.tvLikeCount.setTextColor(ColorResolver.getColor(com.jman.cartoon.R.color.colorSecondary))
                binding.ivLike.setImageResource(com.jman.cartoon.R.drawable.ic_like)
            }
            binding.tvLikeCount.text = formatCount(reply.applaudCount)
        }

        fun bindData(data: DouyinCommentReply) {
            current = data
            binding.ivAvatar.load(data.user.avatar, placeholder = com.jman.cartoon.R.drawable.ic_placeholder_circle)
            binding.tvNickName.text = data.user.nickName
            binding.tvLevel.text = data.user.levelDesc
            // A null targetUser shows the bare content; otherwise it reads like "回复@Tom：hi".
            binding.tvContent.text = if (data.targetUser == null) {
                data.content
            } else {
                "回复@" + data.targetUser.nickName + "：" + data.content
            }
            binding.tvTime.text = data.createTimeDesc
            binding.tvLikeCount.text = formatCount(data.applaudCount)
            // These colours and icons match toggleLike, so a rebound row looks the same as one
            // that was just toggled.
            if (data.isLike) {
                binding.tvLikeCount.setTextColor(ColorResolver.getColor(com.jman.cartoon.R.color.colorSecondary))
                binding.ivLike.setImageResource(com.jman.cartoon.R.drawable.ic_like)
            } else {
                binding.tvLikeCount.setTextColor(ColorResolver.getColor(com.jman.cartoon.R.color.colorGrey))
                binding.ivLike.setImageResource(com.jman.cartoon.R.drawable.ic_unlike)
            }
        }
    }
}
