/*
 * Binds Video items from BaseListAdapter's data list into cards showing cover, name, introduction,
 * mark type, anthology, score and label. A throttled tap on a card reports the bound Video through
 * onClick. The listener is set once per holder, so each holder keeps the Video it last bound, and
 * a click reports whatever item the recycled holder shows at that moment.
 */
package ui.videolist

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemVideoBinding
import app.wallpaper.dp
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.home.page.Video
import app.shape.ShapeUtils
import ui.adapter.BaseListAdapter
import android.text.TextUtils
import app.wallpaper.throttleClick
import app.wallpaper.load

class VideoCardAdapter(private val onClick: (Video) -> Unit) :
    BaseListAdapter<Video, VideoCardAdapter.VideoCardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoCardViewHolder {
        val binding = ItemVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoCardViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: VideoCardViewHolder, position: Int) {
        holder.bind(data[position])
    }

    class VideoCardViewHolder(private val binding: ItemVideoBinding, private val onClick: (Video) -> Unit) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Replaced on every bind, so the single listener set in init always refers to the item now
         * on screen.
         */
        private lateinit var current: Video

        init {
            binding.root.throttleClick { onClick(current) }
        }

        fun bind(video: Video) {
            current = video
            binding.ivCover.load(video.cover, placeholder = R.drawable.ic_placeholder_vertical)
            binding.tvIntro.text = video.introduction
            binding.tvName.text = video.name
            binding.tvMarkType.run {
                text = video.markTypeDesc
                setBackgroundResource(video.markTypeColor)
            }
            binding.tvAnthology.text = video.anthology
            binding.tvScore.text = video.score
            // TextUtils.isEmpty treats null and empty alike, so the score view is hidden in both
            // cases.
            binding.tvScore.isVisible = !TextUtils.isEmpty(video.score)
            binding.tvLabel.run {
                if (TextUtils.isEmpty(video.label)) {
                    // INVISIBLE rather than GONE keeps the label's space in the layout when there
                    // is no label.
                    visibility = View.INVISIBLE
                } else {
                    text = video.label
                    // Color.parseColor throws on a color string it cannot parse; the catch keeps
                    // whatever background the recycled view already had and still shows the label
                    // text.
                    try {
                        background = ShapeUtils.createShape(
                            solidColor = Color.parseColor(video.labelColor),
                            cornerRadius = 8.dp
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    isVisible = true
                }
            }
        }
    }
}
