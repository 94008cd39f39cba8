/*
 * Lists wallpaper collections. Each row shows the collection's name and count, plus a nested
 * RecyclerView of its wallpaper URLs driven by a UrlAdapter. Each holder builds its own UrlAdapter
 * once and attaches it in init, so a recycled row keeps that adapter and bind only hands it new
 * data.
 */
package app.wallpaper2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WallpaperCollectionItemBinding
import com.welmerel.cartoon.data.http.wallpaper.WallpaperCollection
import ui.adapter.BaseListAdapter

/**
 * 壁纸合集适配器
 */
class CollectionAdapter : BaseListAdapter<WallpaperCollection, CollectionAdapter.CollectionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = WallpaperCollectionItemBinding.inflate(inflater, parent, false)
        return CollectionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        holder.bind(data[position])
    }

    class CollectionViewHolder(private val binding: WallpaperCollectionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * There is one nested adapter per row holder, so rows never share URL lists.
         */
        private val adapter: UrlAdapter = UrlAdapter()

        init {
            binding.recyclerView.adapter = adapter
        }

        fun bind(data: WallpaperCollection) {
            binding.tvName.text = data.name
            // For example, a count of 12 shows "12 张". The number comes from the count field, not
            // from the size of urls.
            binding.tvCount.text = "${data.count} 张"

            // 壁纸地址
            adapter.setData(data.urls)
        }
    }
}
