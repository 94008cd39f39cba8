/*
 * Shows play-source routes in a RecyclerView and passes the tapped route to the caller's onClick.
 * The route at selectedPosition is coloured colorSecondary and the others grey. The adapter holds
 * the selected index, and each holder keeps the route it last bound, so its single click listener,
 * set in init, reports the current item. Callers move the highlight through setSelectedPosition,
 * which redraws every row.
 */
package app.videodetail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemVideoSourceBinding
import app.wallpaper.ColorResolver
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.videodetail.VideoDetailInfo
import ui.adapter.BaseListAdapter
import app.wallpaper.throttleClick

internal class VideoSourceAdapter(private val onClick: (VideoDetailInfo.VideoSourceRoute) -> Unit) :
    BaseListAdapter<VideoDetailInfo.VideoSourceRoute, VideoSourceAdapter.VideoSourceViewHolder>() {

    /**当前选中的播放源下标所在位置*/
    private var selectedPosition = -1

    /**刷新当前状态*/
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**创建视图*/
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoSourceViewHolder {
        val binding = ItemVideoSourceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoSourceViewHolder(binding, onClick)
    }

    /**绑定视图与数据*/
    override fun onBindViewHolder(holder: VideoSourceViewHolder, position: Int) {
        holder.bind(data[position], selectedPosition)
    }

    internal class VideoSourceViewHolder(
        private val binding: ItemVideoSourceBinding,
        private val onClick: (VideoDetailInfo.VideoSourceRoute) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**当前点击的视频的播放源*/
        private lateinit var current: VideoDetailInfo.VideoSourceRoute

        init {
            // current is assigned in bind before a row is shown, so a click reads the route most
            // recently bound to this holder.
            binding.root.throttleClick { onClick(current) }
        }

        /**绑定数据*/
        fun bind(data: VideoDetailInfo.VideoSourceRoute, selected: Int) {
            current = data
            binding.title.text = data.name
            // For example, with selected = 2 only the third row gets colorSecondary.
            binding.title.setTextColor(if (absoluteAdapterPosition == selected) ColorResolver.getColor(R.color.colorSecondary) else ColorResolver.getColor(R.color.colorGrey))
        }
    }
}
