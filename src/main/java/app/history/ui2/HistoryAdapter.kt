/*
 * Shows view-history records as cards with a cover, formatted progress and title, and opens the
 * video detail page on tap. Each holder gets its tap handler once, in init. The handler reads
 * current, which bind sets on every rebind, so a recycled card opens the record it shows now.
 * Because current is lateinit, a tap before the first bind would fail.
 */
package app.history.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemHistoryBinding
import util.DimensionUtil.formatTime as formatProgress
import com.jman.cartoon.R
import com.welmerel.cartoon.db.ViewHistory
import com.welmerel.cartoon.ui.activity.VideoDetailActivity
import stats.event.EventPage
import ui.adapter.BaseListAdapter
import app.wallpaper.throttleClick
import app.wallpaper.load

/**
 * 观看历史列表 Adapter。
 *
 * @see ViewHistory 历史数据实体
 * @see ui.adapter.BaseListAdapter 通用基类
 */
class HistoryAdapter : BaseListAdapter<ViewHistory, HistoryAdapter.HistoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val binding = ItemHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        // data is the list held by BaseListAdapter.
        holder.bind(data[position])
    }

    /**
     * 历史卡片 ViewHolder。
     *
     * 绑定封面、播放进度和标题信息。点击卡片跳转到视频详情页。
     */
    class HistoryViewHolder(val binding: ItemHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        /** 当前绑定的历史数据 */
        lateinit var current: ViewHistory

        init {
            // The tap handler is registered only once here and reads current when the tap happens.
            itemView.throttleClick {
                VideoDetailActivity.start(
                    itemView.context,
                    videoId = current.uid,
                    from = EventPage.MY_VIEW_HISTORY
                )
            }
        }

        /**
         * 绑定历史数据到视图。
         *
         * @param data 历史记录数据
         */
        fun bind(data: ViewHistory) {
            // This assignment must come first so the tap handler targets this record.
            current = data
            with(binding) {
                ivCover.load(data.cover, placeholder = R.drawable.ic_placeholder_horizontal)
                // formatProgress is the alias given on import to DimensionUtil.formatTime, applied
                // here to the stored progress value.
                tvProgress.text = formatProgress(data.progress)
                tvTitle.text = data.title
            }
        }
    }
}
