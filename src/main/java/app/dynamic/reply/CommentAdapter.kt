/*
 * Shows each DynamicComment as one MultiType list row with avatar, nickname, level icon, text and
 * time. The delegate builds a holder per row and passes it both callbacks. Click listeners are set
 * once per holder, and each bind swaps in the comment they act on. Report and reply taps are
 * throttled and pass through LoginGuard.runIfLoggedIn.
 */
package app.dynamic.reply

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import app.config.LoginGuard
import app.ui.binding.CommentBinding
import app.wallpaper.load
import app.wallpaper.throttleClick
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicComment

class CommentAdapter(
    private val onReply: (DynamicComment, Int) -> Unit
    ,private val onReport: (DynamicComment) -> Unit
) : ItemViewDelegate<DynamicComment, CommentAdapter.CommentViewHolder>() {


    override fun onCreateViewHolder(context: Context, parent: ViewGroup): CommentViewHolder {
        return CommentViewHolder(CommentBinding.inflate(LayoutInflater.from(context), parent, false), onReply,onReport)
    }

    override fun onBindViewHolder(holder: CommentViewHolder, item: DynamicComment) {
        holder.bind(item)
    }

    class CommentViewHolder(
        private val binding: CommentBinding,
        private val onReply: (DynamicComment, Int) -> Unit,
        private val onReport: (DynamicComment) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Filled by bind before the row is shown, so listeners read it at tap time and a recycled
         * holder acts on the comment it now displays.
         */
        private lateinit var current: DynamicComment

        init {
            binding.ivReport.throttleClick {
                LoginGuard.runIfLoggedIn {
                    onReport(current)
                }
            }
            binding.viewReply.throttleClick {
                LoginGuard.runIfLoggedIn {
                    // The position is read at tap time, so it follows item moves; it can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    onReply(current, absoluteAdapterPosition)
                }
            }
        }

        fun bind(data: DynamicComment) {
            current = data
            binding.ivAvatar.load(data.user.avatar, placeholder = R.drawable.ic_placeholder_circle)
            binding.tvNickname.text = data.user.nickName
            binding.ivLevel.setImageDrawable(data.user.levelIcon)
            binding.tvComment.text = data.content
            binding.tvTime.text = data.createTimeDesc
        }
    }
}
