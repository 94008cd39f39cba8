/*
 * Shows recommended avatars and keeps at most one of them selected by a selected flag on each
 * item. setData replaces the whole list and redraws it. A tap clears the flag on every item, sets
 * it on the tapped one and redraws all rows, so bind can show each row's state from its flag
 * alone. selectedAvatar reads back the first flagged item, or null when none is flagged.
 */
package app.avatar.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRecommendAvatarBinding
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.info.RecommendAvatar
import app.wallpaper.load

/**
 * 头像推荐列表 Adapter。
 *
 * 维护头像列表和当前选中状态。点击头像项时更新选中状态。
 * 通过 [selectedAvatar] 供上层获取当前选中项。
 */
class AvatarAdapter : RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder>() {

    /** 数据列表 */
    val avatars = mutableListOf<RecommendAvatar>()

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        val binding =
            ItemRecommendAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = AvatarViewHolder(binding)
        // The listener is attached once per holder and looks up the position at tap time, so a
        // recycled holder selects the item it shows now.
        holder.binding.root.setOnClickListener {
            // A second tap before the list is laid out again has no position.
            if (holder.absoluteAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            /** 同时只能有该项有 selected 属性 */
            avatars.forEach { it.selected = false }
            avatars[holder.absoluteAdapterPosition].selected = true
            // Every row is redrawn because the adapter does not keep track of which row was
            // selected before.
            notifyDataSetChanged()
        }
        return holder
    }

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        holder.bind(avatars[position])
    }

    /**
     * 获取当前选中的头像。
     *
     * 如果无选中项返回 null。
     */
    val selectedAvatar: RecommendAvatar?
        get() = avatars.filter { it.selected }.let { if (it.isEmpty()) null else it[0] }

    override fun getItemCount(): Int = avatars.size

    /**
     * 设置外部数据列表。
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<RecommendAvatar>) {
        // The adapter's own list is emptied and refilled, so later changes to the caller's list
        // are not seen here.
        avatars.clear()
        avatars.addAll(data)
        notifyDataSetChanged()
    }

    class AvatarViewHolder(val binding: ItemRecommendAvatarBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(avatar: RecommendAvatar) {
            with(binding) {
                // This is set on every bind because a recycled view still holds the previous
                // item's selected state.
                root.isSelected = avatar.selected
                ivRecommendAvatar.load(avatar.avatar, placeholder = R.drawable.ic_placeholder_circle)
            }
        }
    }
}
