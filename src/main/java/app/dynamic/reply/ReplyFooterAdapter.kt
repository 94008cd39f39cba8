/*
 * Draws the footer row under a comment's reply list as a MultiType item delegate. Each holder gets
 * the expand and collapse callbacks and sets its click listeners once, when it is created. On
 * every bind, the holder stores the item and uses the item's next value, count and loading flag to
 * set the label and to choose which of the expand link, collapse link and progress bar are shown.
 */
package app.dynamic.reply

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CommentReplyFooterBinding
import app.wallpaper.throttleClick
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReplyFooter
import com.drakeet.multitype.ItemViewDelegate

class ReplyFooterAdapter(
    private val onExpandCallback: (DynamicCommentReplyFooter, bindingPosition: Int) -> Unit,
    private val onCollapseCallback: (DynamicCommentReplyFooter, bindingPosition: Int) -> Unit
) : ItemViewDelegate<DynamicCommentReplyFooter, ReplyFooterAdapter.ReplyFooterViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ReplyFooterViewHolder {
        val binding = CommentReplyFooterBinding.inflate(LayoutInflater.from(context), parent, false)
        return ReplyFooterViewHolder(binding, onExpandCallback, onCollapseCallback)
    }

    override fun onBindViewHolder(holder: ReplyFooterViewHolder, item: DynamicCommentReplyFooter) {
        holder.bind(item)
    }

    class ReplyFooterViewHolder(
        private val binding: CommentReplyFooterBinding,
        onExpand: (DynamicCommentReplyFooter, bindingPosition: Int) -> Unit,
        onCollapse: (DynamicCommentReplyFooter, bindingPosition: Int) -> Unit
    ): RecyclerView.ViewHolder(binding.root) {
        /**
         * Set by bind before the row can be clicked, so the click lambdas always report the item
         * most recently bound to this recycled holder.
         */
        private lateinit var current: DynamicCommentReplyFooter

        init {
            binding.tvExpand.throttleClick {
                // The position is read at click time, so it can be RecyclerView.NO_POSITION (-1)
                // while the row is being removed.
                onExpand(current, absoluteAdapterPosition)
            }
            binding.tvCollapse.throttleClick {
                onCollapse(current, absoluteAdapterPosition)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(data: DynamicCommentReplyFooter) {
            current = data
            binding.apply {
                // When next is "0" the label carries the count, so a count of 5 gives "展开5条回复";
                // any other value gives the short label.
                val isExpand = data.next == "0"
                if (isExpand) {
                    tvExpand.text = "展开${data.count}条回复"
                } else {
                    tvExpand.text = "展开"
                }

                tvExpand.isVisible = data.hasMore() && !data.isLoading
                // While loading, both links are hidden and only the progress bar shows.
                tvCollapse.isVisible = !(isExpand || data.isLoading)
                pb.isVisible = data.isLoading
            }
        }
    }
}
