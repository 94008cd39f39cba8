/*
 * Shows thumbnails of a collection's wallpapers. Tapping one opens ApplyWallpaperListActivity with
 * the whole list and the tapped position, so that screen can start at that item. The adapter
 * builds the click callback when it creates each holder. The holder calls that callback with the
 * item's originalUrl and its current adapter position. The callback ignores the URL and uses only
 * the position.
 */
package app.wallpaper2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CollectionWallpaperItemBinding
import app.wallpaper.load
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.wallpaper.WallpaperUrl
import com.welmerel.cartoon.ui.activity.ApplyWallpaperListActivity
import ui.adapter.BaseListAdapter
import app.wallpaper.throttleClick

/**
 * 壁纸图片地址适配器
 */
class UrlAdapter : BaseListAdapter<WallpaperUrl, UrlAdapter.UrlViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UrlViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = CollectionWallpaperItemBinding.inflate(inflater, parent, false)
        // ArrayList(data) copies the list as it is at tap time. For example, tapping the third of
        // five items passes all five and position 2.
        return UrlViewHolder(itemBinding) { _, position ->
            // 点击壁纸项时，跳转到可查看壁纸列表的 Activity
            ApplyWallpaperListActivity.start(itemBinding.root.context, ArrayList(data), position)
        }
    }

    override fun onBindViewHolder(holder: UrlViewHolder, position: Int) {
        holder.bind(data[position])
    }

    /**
     * 绑定布局和数据
     * @param onClick 点击时回调原图地址和位置
     */
    class UrlViewHolder(
        private val binding: CollectionWallpaperItemBinding,
        private val onClick: (url: String, position: Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        private lateinit var current: WallpaperUrl

        init {
            // absoluteAdapterPosition is read when the tap happens, not at bind time, so it
            // reflects where the item sits after any inserts or moves.
            binding.root.throttleClick(onClick = {
                onClick.invoke(current.originalUrl, absoluteAdapterPosition)
            })
        }

        fun bind(data: WallpaperUrl) {
            // The click handler reads this value, so it must be updated before the image loads for
            // a recycled holder.
            current = data
            val thumbnailUrl = data.thumbUrl
            binding.ivWallpaper.load(thumbnailUrl, placeholder = R.drawable.ic_placeholder_vertical) // 默认占位图
        }
    }
}
