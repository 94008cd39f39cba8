/*
 * Shows each WallpaperUrl as a thumbnail from its thumbUrl. Tapping an item opens
 * ApplyWallpaperListActivity with a one-element list that holds only that item. Each view holder
 * registers its click handler once in init and reads `current`, which bind replaces whenever the
 * holder is reused, so a tap acts on the item bound last.
 */
package app.wallpaper2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchWallpaperItemBinding
import app.wallpaper.load
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.wallpaper.WallpaperUrl
import com.welmerel.cartoon.ui.activity.ApplyWallpaperListActivity
import ui.adapter.BaseListAdapter
import app.wallpaper.throttleClick

/**
 * 壁纸图片地址适配器
 */
class ApplyUrlAdapter : BaseListAdapter<WallpaperUrl, ApplyUrlAdapter.ApplyUrlViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApplyUrlViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SearchWallpaperItemBinding.inflate(inflater, parent, false)
        return ApplyUrlViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ApplyUrlViewHolder, position: Int) {
        // `data` comes from BaseListAdapter, so position must be a valid index into that list.
        holder.bind(data[position])
    }

    /**
     * 绑定布局和数据
     */
    class ApplyUrlViewHolder(val binding: SearchWallpaperItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * This is set only in bind, so a click before the first bind would throw
         * UninitializedPropertyAccessException.
         */
        private lateinit var current: WallpaperUrl

        init {
            // The handler is attached here, once per holder, not in bind, so rebinding a recycled
            // holder does not stack extra listeners.
            binding.root.throttleClick(onClick = {
                // 点击壁纸项时，跳转到可应用该壁纸列表的 Activity
                val context = binding.root.context
                ApplyWallpaperListActivity.start(context, arrayListOf(current))
            })
        }

        fun bind(data: WallpaperUrl) {
            current = data
            val thumbnailUrl = data.thumbUrl
            binding.ivWallpaper.load(thumbnailUrl, placeholder = R.drawable.ic_placeholder_vertical) // 默认占位图
        }
    }
}
