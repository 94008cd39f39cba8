/*
 * Renders video cards in the multi-type home list. The delegate inflates the card binding and
 * hands each item to its holder. The holder remembers the item and fills in the cover, intro,
 * name, tag, episode count, score and an optional colored label. A throttled tap on the card opens
 * the video detail screen. Only items whose type is 0 are drawn or respond to taps.
 */
package app.home.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import app.ui.binding.ItemVideoBinding
import app.shape.ShapeUtils
import app.wallpaper.dp
import app.wallpaper.load
import app.wallpaper.throttleClick
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.home.page.HomeItem
import com.welmerel.cartoon.ui.activity.VideoDetailActivity
import stats.event.EventPage

/**
 * 首页视频列表适配器
 */
class HomeVideoAdapter : ItemViewDelegate<HomeItem, HomeVideoAdapter.VideoViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): VideoViewHolder {
        val binding = ItemVideoBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VideoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, item: HomeItem) {
        holder.bind(item)
    }

    class VideoViewHolder(private val binding: ItemVideoBinding) : RecyclerView.ViewHolder(binding.root) {

        private lateinit var current: HomeItem

        init {
            binding.root.throttleClick {
                // Taps on items of any other type do nothing. The detail screen receives the video
                // id and the home video list as its source page.
                if (current.type == 0) {
                    VideoDetailActivity.start(
                        binding.root.context,
                        current.video.videoId,
                        EventPage.HOME_VIDEO_LIST
                    )
                }
            }
        }

        fun bind(data: HomeItem) {
            this.current = data
            // Non-zero types return before touching any view, so a recycled holder still shows the
            // previous item's content.
            if (data.type != 0) return

            // 封面
            binding.ivCover.load(data.video.cover, placeholder = R.drawable.ic_placeholder_vertical)
            // 简介
            binding.tvIntro.text = data.video.introduction
            // 名字
            binding.tvName.text = data.video.name
            // 标签
            binding.tvMarkType.let {
                it.text = data.video.markTypeDesc
                // markTypeColor is applied as a resource id, not parsed as a color string like
                // labelColor below.
                it.setBackgroundResource(data.video.markTypeColor)
            }
            // 数量信息
            binding.tvAnthology.text = data.video.anthology
            // 评分信息
            binding.tvScore.text = data.video.score
            // A blank score hides the view and frees its space. The label below instead becomes
            // INVISIBLE and keeps its space.
            binding.tvScore.visibility = if (data.video.score.isNotBlank()) View.VISIBLE else View.GONE
            // 自定义Lable信息
            val label = data.video.label
            binding.tvLabel.let {
                if (label.isBlank()) {
                    it.visibility = View.INVISIBLE
                } else {
                    it.text = label
                    // Color.parseColor throws IllegalArgumentException on an unparseable string.
                    // The catch only logs it, so the background is left as it was and the label
                    // still becomes visible.
                    try {
                        it.background = ShapeUtils.createShape(
                            solidColor = Color.parseColor(data.video.labelColor),
                            radiusTopLeft = 8.dp,
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    it.visibility = View.VISIBLE
                }
            }
        }
    }
}
