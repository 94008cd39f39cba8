/*
 * Shows wallpapers in a waterfall list and handles taps on them. Each ViewHolder keeps the item it
 * last bound, and its click listeners read that item when they fire. An image tap opens the
 * collection list if the item is a collection, otherwise the apply screen. A like tap calls
 * onApplaud. updateApplaudState changes the matching item and notifies it with payload 1, so the
 * payload-aware onBindViewHolder refreshes only the like label through bindApplaud, without
 * reloading the image.
 */
package app.wallpaper2

import ui.adapter.BaseListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.wallpaper.WaterfallWallpaper
import com.welmerel.cartoon.ui.activity.ApplyWallpaperListActivity
import com.welmerel.cartoon.ui.activity.WallpaperCollectionListActivity
import app.ui.binding.WaterfallWallpaperItemBinding
import app.wallpaper.ColorResolver
import app.wallpaper.formatCount
import app.wallpaper.throttleClick
import app.wallpaper.load

class WallpaperWaterfallAdapter(
    val onApplaud: (WaterfallWallpaper) -> Unit
) : BaseListAdapter<WaterfallWallpaper, WallpaperWaterfallAdapter.ViewHolder>() {

    class ViewHolder(
        private val binding: WaterfallWallpaperItemBinding,
        private val onApplaud: (WaterfallWallpaper) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners registered in init read this field, so bind or bindApplaud must run before any
         * click.
         */
        private lateinit var current: WaterfallWallpaper

        init {
            binding.ivWallpaper.throttleClick {
                when (current.isCollection) {
                    true -> WallpaperCollectionListActivity.start(
                        binding.root.context,
                        current.categoryId,
                        current.name
                    )
                    else -> ApplyWallpaperListActivity.start(
                        binding.root.context,
                        arrayListOf(current.url)
                    )
                }
            }

            binding.tvLike.throttleClick { onApplaud(current) }
        }

        fun bind(data: WaterfallWallpaper) {
            this.current = data

            binding.tvWallpaperName.text = data.name
            // Collections hide the name and the like label, and plain wallpapers show both.
            binding.tvWallpaperName.isGone = data.isCollection
            binding.tvLike.isVisible = !data.isCollection
            // The height comes from the item before the image loads, so the cell is already sized
            // while the image is pending.
            binding.ivWallpaper.layoutParams.height = data.fixHeight
            binding.ivWallpaper.load(
                data.url.thumbUrl,
                data.fixWidth,
                data.fixHeight,
                placeholder = when (data.fixWidth > data.fixHeight) {
                    true -> R.drawable.ic_placeholder_horizontal
                    else -> R.drawable.ic_placeholder_vertical
                }
            )

            binding.tvLike.text = formatCount(data.applaudCount)

            // The like state picks both the text colour and the end drawable of the count label.
            when (data.isLike) {
                true -> {
                    binding.tvLike.setTextColor(ColorResolver.getColor(R.color.colorSecondary))
                    binding.tvLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_like, 0)
                }
                else -> {
                    binding.tvLike.setTextColor(ColorResolver.getColor(R.color.colorGrey))
                    binding.tvLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unlike, 0)
                }
            }
        }

        /**
         * Rebinds only the like label and current, and leaves the name, visibility and image as
         * they are.
         */
        fun bindApplaud(data: WaterfallWallpaper) {
            this.current = data

            binding.tvLike.text = formatCount(data.applaudCount)

            when (data.isLike) {
                true -> {
                    binding.tvLike.setTextColor(ColorResolver.getColor(R.color.colorSecondary))
                    binding.tvLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_like, 0)
                }
                else -> {
                    binding.tvLike.setTextColor(ColorResolver.getColor(R.color.colorGrey))
                    binding.tvLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unlike, 0)
                }
            }
        }
    }

    /**
     * 修改点赞状态
     */
    fun updateApplaudState(wallpaperId: Int, applauded: Boolean) {
        // A linear search that takes the first item with this wallpaperId. An unknown id returns
        // with nothing changed or notified.
        val index = data.indexOfFirst { it.wallpaperId == wallpaperId }
        if (-1 == index) return

        // The item is changed in place. The count moves by one and the status becomes 1 or 0.
        when (applauded) {
            true -> {
                data[index].applaudCount++
                data[index].applaudStatus = 1
            }
            else -> {
                data[index].applaudCount--
                data[index].applaudStatus = 0
            }
        }
        // Payload 1 is the marker that the payload-aware onBindViewHolder maps to bindApplaud.
        notifyItemChanged(index, 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WaterfallWallpaperItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding, onApplaud)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list asks for a full bind, so the call falls through to bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        payloads.forEach {
            // Each payload is cast to Int, and values other than 1 do nothing.
            when (it as Int) {
                1 -> holder.bindApplaud(data[position])
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    companion object
}
