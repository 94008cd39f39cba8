/*
 * Shows one comment row in a multitype RecyclerView list, with reply and like actions. The
 * delegate inflates a binding for each holder and passes every item to ViewHolder.bind. bind
 * stores the item in current, and the click listeners set once in init read it when tapped. Both
 * actions run only through runIfLoggedIn. A like updates the item and views at once while the
 * server call runs in the background.
 */
package ui.comment.reply

import com.drakeet.multitype.ItemViewDelegate
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.CommentApi
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.videodetail.comment.DouyinComment
import app.ui.binding.VideoCommentItemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.config.LoginGuard.runIfLoggedIn
import app.wallpaper.ColorResolver
import app.wallpaper.formatCount
import app.wallpaper.throttleClick
import app.wallpaper.load

/**
 * onReply is handed the tapped comment and the holder's adapter position; this delegate does
 * nothing else with replies.
 */
class DouyinCommentItemViewDelegate(
    private val onReply: (DouyinComment, Int) -> Unit
) : ItemViewDelegate<DouyinComment, DouyinCommentItemViewDelegate.ViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): ViewHolder {

        val binding = VideoCommentItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )

        return ViewHolder(binding, onReply)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: DouyinComment
    ) {
        holder.bind(item)
    }

    class ViewHolder(

        private val binding: VideoCommentItemBinding,

        private val onReply: (DouyinComment, Int) -> Unit

    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set by bind; the listeners read it at click time, so a tap before any bind would throw
         * UninitializedPropertyAccessException.
         */
        private lateinit var current: DouyinComment

        init {

            // Listeners are attached once per holder, not per bind, so a recycled holder acts on
            // whichever comment was bound last.
            binding.viewReply.throttleClick {

                runIfLoggedIn {
                    // The position is read when tapped, and RecyclerView reports NO_POSITION (-1)
                    // when the holder is detached from its adapter.
                    onReply(current, absoluteAdapterPosition)
                }

            }



            binding.ivLikeState.throttleClick {

                runIfLoggedIn {
                    updateLike(current)
                }

            }
        }

        private fun reportLikeStateChange(commentId: Long, isLike: Boolean) {

            // The request runs on the IO dispatcher and nothing waits for it; a failure is only
            // printed, and the local count and icon stay changed.
            GlobalScope.launch(Dispatchers.IO) {

                try {

                    CommentApi.updateCommentLike(
                        commentId.toInt(),
                        isLike
                    )

                } catch (e: Exception) {

                    e.printStackTrace()

                }

            }

        }

        // Flips the like state, reports it and refreshes the like views.
        private fun updateLike(comment: DouyinComment) {

            // For example, a liked comment with 10 applauds reports false, drops to 9, sets
            // applaudStatus to 0 and turns grey with the unlike icon.
            if (comment.isLike) {

                reportLikeStateChange(comment.commentId, false)

                comment.applaudCount--

                comment.applaudStatus = 0

                binding.tvLikeNum.setTextColor(

                    ColorResolver.getColor(R.color.colorGrey))

                binding.ivLikeState.setImageResource(R.drawable.ic_unlike

                )

            } else {

                reportLikeStateChange(comment.commentId, true)

                comment.applaudCount++

                comment.applaudStatus = 1

                binding.tvLikeNum.setTextColor(

                    ColorResolver.getColor(R.color.colorSecondary))

                binding.ivLikeState.setImageResource(R.drawable.ic_like

                )

            }

            // The count is changed on the item object itself, so a later bind of the same object
            // shows the new number.
            binding.tvLikeNum.text =

                formatCount(comment.applaudCount)
        }

        fun bind(data: DouyinComment) {

            // Assigned first so the listeners target this comment even if a later line throws.
            current = data

            binding.ivAvatar.load(
                data.user.avatar,
                placeholder = R.drawable.ic_placeholder_circle
            )

            binding.tvNickname.text = data.user.nickName

            binding.tvLevel.text = data.user.levelDesc

            binding.tvComment.text = data.content

            binding.tvTime.text = data.createTimeDesc

            binding.tvLikeNum.text =

                formatCount(data.applaudCount)

            // Uses the same colours and icons as updateLike, so a freshly bound row matches one
            // toggled by tapping.
            if (data.isLike) {

                binding.tvLikeNum.setTextColor(

                    ColorResolver.getColor(R.color.colorSecondary))

                binding.ivLikeState.setImageResource(R.drawable.ic_like

                )

            } else {

                binding.tvLikeNum.setTextColor(

                    ColorResolver.getColor(R.color.colorGrey))

                binding.ivLikeState.setImageResource(R.drawable.ic_unlike

                )
            }
        }
    }
}
