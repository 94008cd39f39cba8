/*
 * Renders the footer row under a comment's replies in a MultiType list, with an expand label, a
 * collapse label and a progress bar driven by the footer item's state. The delegate inflates the
 * binding and passes both callbacks to each holder; bind stores the item so listeners set once in
 * init report the latest item and adapter position.
 */
package ui.comment.reply

import com.drakeet.multitype.ItemViewDelegate
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welmerel.cartoon.data.http.videodetail.comment.DouyinCommentReplyFooter
import app.ui.binding.CommentReplyFooterBinding as ReplyFooterBinding
import app.wallpaper.throttleClick

class ReplyFooterDelegate(
    private val onExpand: (DouyinCommentReplyFooter, Int) -> Unit,
    private val onCollapse: (DouyinCommentReplyFooter, Int) -> Unit
) : ItemViewDelegate<DouyinCommentReplyFooter, ReplyFooterDelegate.ReplyFooterViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ReplyFooterViewHolder {
        val binding = ReplyFooterBinding.inflate(LayoutInflater.from(context), parent, false)
        return ReplyFooterViewHolder(binding, onExpand, onCollapse)
    }

    override fun onBindViewHolder(holder: ReplyFooterViewHolder, item: DouyinCommentReplyFooter) {
        holder.bind(item)
    }

    class ReplyFooterViewHolder(
        private val binding: ReplyFooterBinding,
        private val onExpand: (DouyinCommentReplyFooter, Int) -> Unit,
        private val onCollapse: (DouyinCommentReplyFooter, Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * bind must set this before a click reaches the listeners, or reading it throws.
         */
        private lateinit var current: DouyinCommentReplyFooter

        init {
            binding.tvExpand.throttleClick { onExpand(current, absoluteAdapterPosition) }
            binding.tvCollapse.throttleClick { onCollapse(current, absoluteAdapterPosition) }
        }

        @SuppressLint("SetTextI18n")
        fun bind(data: DouyinCommentReplyFooter) {
            current = data
            binding.apply {
                // A next of "0" shows the total reply count, e.g. count 12 gives "共12条回复"; any
                // other value shows the expand-more label.
                if (data.next == "0") {
                    val replyCount = "共${data.count}条回复"
                    tvExpand.text = replyCount
                } else {
                    tvExpand.text = "展开更多回复"
                }

                tvExpand.visibility = if (data.hasMore() && !data.isLoading) View.VISIBLE else View.GONE
                // Collapse appears only once next is not "0" and nothing is loading.
                tvCollapse.visibility = if (data.next == "0" || data.isLoading) View.GONE else View.VISIBLE
                // While loading, the progress bar replaces both labels.
                pb.visibility = if (data.isLoading) View.VISIBLE else View.GONE
            }
        }
    }
}
