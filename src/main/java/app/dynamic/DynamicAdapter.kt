/*
 * Shows a feed of posts in a RecyclerView, one row per post with its author, text, pictures, view,
 * comment and like counts. The adapter keeps the post list and offers by-id updates that change
 * items in place and refresh the affected row. Each ViewHolder registers its listeners once and
 * reads whichever post was bound last, passing report, comment and long-click events to the
 * lambdas given to the adapter. Tapping like changes the local count and status at once and sends
 * the request in the background. Rows are cleared when recycled and filled again by bind.
 */
package app.dynamic

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.api.DynamicApi
import app.config.LoginGuard
import app.ui.binding.ItemDynamicBinding
import app.wallpaper.ColorResolver
import app.wallpaper.dp
import app.wallpaper.formatCount
import app.wallpaper.load
import app.wallpaper.PlaceholderImageLoader
import common.formatTime
import app.wallpaper.throttleClick
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.dynamic.Dynamic
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ToastUtil
import ui.adapter.BaseListAdapter

/**
 * The three lambdas are passed unchanged to every ViewHolder, so the screen that owns this adapter
 * decides what report, comment and long-click do.
 */
class DynamicAdapter(
    private val onReport: (Dynamic) -> Unit,
    private val onCommentClick: (Dynamic) -> Unit,
    private val onLongClick: (Dynamic) -> Unit
) : BaseListAdapter<Dynamic, DynamicAdapter.ViewHolder>() {

    /** Marks every post of the user as muted (or not). */
    fun setUserBanPost(userId: Long, banPost: Boolean) {
        // Only the user objects of the loaded items are changed; no notify call is made here, so
        // visible rows keep their current look until they are bound again.
        data.filter { it.user.userId == userId }.forEach { it.user.banPost = if (banPost) 1 else 0 }
    }

    /** Marks every post of the user as banned (or not). */
    fun setUserBanned(userId: Long, banned: Boolean) {
        data.filter { it.user.userId == userId }.forEach { it.user.ban = if (banned) 1 else 0 }
    }

    fun updateCommentCount(dynamicId: Long, commentCount: Int) {
        // A count of zero is ignored, so this method can never bring a row's shown count down to
        // zero.
        if (commentCount == 0) return
        // Only the first item with this id is updated; if the post is not loaded, nothing happens.
        val pos = data.indexOfFirst { it.id == dynamicId }
        if (pos == -1) return
        data[pos].commentCount = commentCount
        notifyItemChanged(pos)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Clears the picture views so a reused row cannot briefly show the previous post's images
        // before bind runs.
        holder.reset()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDynamicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, onReport, onCommentClick, onLongClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    fun removeById(id: Long) {
        val index = data.indexOfFirst { it.id == id }
        if (index == -1) return
        // The removal notifies only the removed index, so the rows that follow animate up without
        // a full rebind.
        mData.removeAt(index)
        notifyItemRemoved(index)
    }

    class ViewHolder(
        private val binding: ItemDynamicBinding,
        private val onReport: (Dynamic) -> Unit,
        private val onCommentClick: (Dynamic) -> Unit,
        private val onLongClick: (Dynamic) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set by bind; every listener below reads it when clicked, so one set of listeners serves
         * each post this holder shows.
         */
        private lateinit var current: Dynamic
        private val pictureAdapter = PictureAdapter()
        private val spanCount = 14.dp

        init {
            binding.rvPic.adapter = pictureAdapter
            binding.tvReport.throttleClick { onReport.invoke(current) }
            binding.ivOnePic.setOnClickListener {
                // The one-picture view is only shown when the post has exactly one picture, so
                // index 0 exists whenever it can be tapped.
                loadPicture(it as ImageView, current.pictureUrls[0])
            }
            binding.tvCommentCount.throttleClick { onCommentClick.invoke(current) }
            binding.tvLikeCount.throttleClick {
                // The like is toggled only when LoginGuard lets the block run.
                LoginGuard.runIfLoggedIn {
                    val context = binding.tvLikeCount.context
                    toggleLike(context, current)
                }
            }

            itemView.setOnLongClickListener {
                onLongClick.invoke(current)
                return@setOnLongClickListener true
            }
        }

        fun loadPicture(imageView: ImageView, url: Dynamic.PictureUrl) {
            val options = XPopup.Builder(imageView.context)
                .isDestroyOnDismiss(true)
                .isViewMode(true)

            // Opens an image viewer from the tapped view, showing a square placeholder while the
            // picture loads.
            options.asImageViewer(
                imageView, url, false,
                ColorResolver.getColor(R.color.colorPrimaryVariant),
                0,
                12.dp,
                true,
                ColorResolver.getColor(R.color.colorPrimary),
                PlaceholderImageLoader(true, R.drawable.ic_placeholder_square),
                null
            ).show()
        }

        fun showApplaudHint(context: Context, applaudSuccess: Boolean) {
            val applaudHintView = LayoutInflater.from(context).inflate(R.layout.layout_applaud_hint, null)
            applaudHintView.findViewById<TextView>(R.id.tv).text =
                if (applaudSuccess) ColorResolver.getString(R.string.dl_applaud_success)
                else ColorResolver.getString(R.string.dl_applaud_cancel_success)
            // Shows the hint as a custom toast near the bottom of the screen, raised by 128dp.
            ToastUtil.show(applaudHintView, Gravity.BOTTOM, 0, 128.dp)
        }

        fun bindPictures(pictures: List<Dynamic.PictureUrl>) {
            if (pictures.isEmpty()) {
                binding.ivOnePic.visibility = View.GONE
                binding.rvPic.visibility = View.GONE
                return
            }
            if (pictures.size == 1) {
                binding.ivOnePic.visibility = View.VISIBLE
                binding.rvPic.visibility = View.GONE

                val picture = pictures[0]
                // fixSize gives the width and height in pixels for the single image; the layout
                // params are changed in place and set again so the view lays out at that size.
                val size = picture.fixSize

                binding.ivOnePic.layoutParams = binding.ivOnePic.layoutParams.apply {
                    width = size.first
                    height = size.second
                }

                // A ratio above 1 is taken as a landscape image, so a ratio of 1.5 gets the
                // horizontal placeholder and 0.75 gets the vertical one.
                val placeholder = if (picture.ratio > 1) R.drawable.ic_placeholder_horizontal else R.drawable.ic_placeholder_vertical
                binding.ivOnePic.load(picture.url, placeholder = placeholder)
            } else {
                binding.ivOnePic.visibility = View.GONE
                binding.rvPic.visibility = View.VISIBLE
                // Two or more pictures go to the grid adapter instead of the single image view.
                pictureAdapter.setData(pictures)
            }
        }

        fun updateLikeState(data: Dynamic) {
            if (data.isLike()) {
                binding.tvLikeCount.setTextColor(ColorResolver.getColor(R.color.colorSecondary))
                binding.tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like2, 0, 0, 0)
            } else {
                binding.tvLikeCount.setTextColor(ColorResolver.getColor(R.color.colorGrey))
                binding.tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unlike2, 0, 0, 0)
            }
            binding.tvLikeCount.text = formatCount(data.applaudCount)
        }

        fun reportLikeStateChange(dynamicId: Long, isLike: Boolean) {
            // Runs on GlobalScope, so it keeps going after the row is recycled. A failure is only
            // printed, and the like state already changed on screen is not undone.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    DynamicApi.dynamicApplaud(dynamicId, isLike)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        fun reset() {
            binding.ivOnePic.setImageDrawable(null)
            pictureAdapter.setData(emptyList())
            binding.ivOnePic.isVisible = false
            binding.rvPic.isVisible = false
        }

        /**
         * Both the request and the hint use the negated old state, because the local fields are
         * only flipped afterwards. For example, a liked post with 5 applauds sends false, shows
         * the cancel hint, and ends with 4 applauds and status 0.
         */
        private fun toggleLike(context: Context, data: Dynamic) {
            // 上报
            reportLikeStateChange(data.id, !data.isLike())
            // 显示结果
            showApplaudHint(context, !data.isLike())
            // 改变状态
            if (data.isLike()) {
                data.applaudCount -= 1
                data.applaudStatus = 0
            } else {
                data.applaudCount += 1
                data.applaudStatus = 1
            }
            // Repaints only the like view, without a notify call, because the holder already shows
            // this item.
            updateLikeState(data)
        }

        fun bind(data: Dynamic) {
            current = data

            binding.ivAvatar.load(data.user.avatar, placeholder = R.drawable.ic_placeholder_circle)
            binding.tvNickName.text = data.user.nickName
            binding.ivLevel.setImageDrawable(data.user.levelIcon)
            binding.tvCreateTime.text = formatTime(data.createTime)
            binding.tvContent.text = data.content
            // Sets picture visibility each time, because a recycled holder may have shown a
            // different number of pictures.
            bindPictures(data.pictureUrls)
            binding.tvBrowse.text = formatCount(data.browsingCount)
            binding.tvCommentCount.text = formatCount(data.commentCount)
            updateLikeState(data)

            binding.tvHot.isVisible = data.isHotFlag()
        }
    }
}
