/*
 * Lists related videos in a RecyclerView. It highlights the entry whose videoId equals the video
 * being shown, and when another entry is tapped it asks the hosting VideoDetailActivity to reload
 * with that entry's id. The click handler is attached once when a holder is created, while the
 * highlight is set on every bind.
 */
package app.videodetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRelevancyVideoBinding
import com.welmerel.cartoon.data.http.videodetail.VideoDetailInfo
import com.welmerel.cartoon.ui.activity.VideoDetailActivity
import ui.adapter.BaseListAdapter
import app.wallpaper.throttleClick

/**
 * currentVideoId is a val, so the highlighted entry and the same-video check only change when a
 * new adapter is built.
 */
internal class RelevancyVideoAdapter(private val currentVideoId: String) :
    BaseListAdapter<VideoDetailInfo.RelevancyVideo, RelevancyVideoAdapter.RelevancyViewHolder>() {

    /**创建视图*/
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelevancyViewHolder {
        // 创建RelevancyViewHolder
        val holder = RelevancyViewHolder(ItemRelevancyVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        // 给item添加点击事件
        holder.itemView.throttleClick {
            // 点击后加载当前点击的视频
            val videoId = data.getOrNull(holder.absoluteAdapterPosition)?.videoId ?: return@throttleClick
            // 如果当前选中的视频与点击的视频是同一个则返回
            if (currentVideoId == videoId) return@throttleClick
            // 替换数据
            (holder.itemView.context as? VideoDetailActivity)?.reloadVideo(videoId)
        }
        // 返回创建的RelevancyViewHolder
        return holder
    }

    /**绑定视图与数据*/
    override fun onBindViewHolder(holder: RelevancyViewHolder, position: Int) {
        // 绑定数据，并设置选中状态
        val relevancyVideo = data[position]
        holder.binding.title.text = relevancyVideo.name
        // 与当前视频相同时设为选中状态
        holder.binding.title.isSelected = relevancyVideo.videoId == currentVideoId
    }

    /**定义ViewHolder*/
    internal class RelevancyViewHolder(val binding: ItemRelevancyVideoBinding) : RecyclerView.ViewHolder(binding.root)
}
