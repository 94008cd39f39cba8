/*
 * Shows view-history entries in a RecyclerView and either opens an entry's detail screen or, in
 * edit mode, toggles its selection. setData replaces the backing list. editMode and selectAll
 * rewrite each item's selected flag, and each of these redraws the whole list. getSelectedItems
 * reads the flags back. The selection lives on the ViewHistory objects themselves, so the caller
 * that passed them to setData sees the same flags.
 */
package app.history.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemViewHistoryBinding
import util.DimensionUtil.formatTime as formatProgress
import common.formatTime
import app.wallpaper.load
import com.jman.cartoon.R
import com.welmerel.cartoon.db.ViewHistory
import com.welmerel.cartoon.ui.activity.VideoDetailActivity
import stats.event.EventPage
import app.wallpaper.throttleClick

class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    private val items = mutableListOf<ViewHistory>()
    /**
     * Changing the mode in either direction clears every selection before redrawing, so edit mode
     * always starts with nothing selected.
     */
    var editMode = false
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            items.forEach {
                it.selected = false
            }
            notifyDataSetChanged()
        }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAll(select: Boolean) {
        items.forEach {
            it.selected = select
        }
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemViewHistoryBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(data: ViewHistory, editMode: Boolean) {
            binding.apply {
                root.isSelected = data.selected
                ivCover.load(
                    data.cover,
                    placeholder = R.drawable.ic_placeholder_vertical
                )
                tvTitle.text = data.title
                tvSubTitle.text = data.subTitle
                tvProgress.text =
                    if (data.progress == data.total) {
                        root.context.resources.getString(R.string.vh_view_completed)
                    }
                    else {
                        formatProgress(data.progress) + " / " + formatProgress(
                            data.total
                        )
                    }
                tvTime.text = formatTime(data.timestamp)
                // The checkbox is shown only in edit mode. Its visibility is reset on every bind
                // because holders are recycled.
                viewCheck.visibility = if (editMode) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val holder = ViewHolder(
            ItemViewHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        // Listeners are attached once per holder, not in bind, so they read the current position
        // and editMode at click time instead of capturing one row.
        holder.binding.run {

            root.throttleClick {
                val position = holder.absoluteAdapterPosition
                // No position until the next layout after the list is replaced or edit mode flips.
                if (position == RecyclerView.NO_POSITION) return@throttleClick
                if (editMode) {
                    // Flipping the flag on the stored item and redrawing only that row keeps
                    // getSelectedItems in step with what is shown.
                    items[position].selected = !items[position].selected
                    notifyItemChanged(position)
                }
                else {
                    VideoDetailActivity.start(root.context, items[position].uid, EventPage.VIEW_HISTORY)
                }
            }

            // 多选框: consumes the click without doing anything
            viewCheck.throttleClick {
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        holder.bind(items[i], editMode)
    }

    /**
     * Returns a new list. It is empty when nothing is selected or right after editMode changes.
     */
    fun getSelectedItems() = items.filter { it.selected }

    override fun getItemCount() = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<ViewHistory>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }
}
