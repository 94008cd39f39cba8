/*
 * Shows search-history strings as tag items, sending a tap on a tag to onSelect and a tap on its
 * delete icon to onRemove. setData replaces the whole list. A delete first reports the string to
 * onRemove, then drops it from items locally and redraws every row.
 */
package ui.videolist

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTagBinding

class SearchHistoryAdapter(
    val onSelect: (String) -> Unit,
    val onRemove: (String) -> Unit
) :
    RecyclerView.Adapter<SearchHistoryAdapter.TagViewHolder>() {
    /**
     * Backing list read by binding and by the click handlers; it is public, so edits made from
     * outside need a notify call before the list shows them.
     */
    val items = mutableListOf<String>()

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val binding = ItemTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = TagViewHolder(binding)
        // Listeners are set once per holder, so the position is read at click time because
        // removals shift positions; until the list is laid out again after a removal there is none.
        holder.binding.root.setOnClickListener {
            val item = items.getOrNull(holder.absoluteAdapterPosition) ?: return@setOnClickListener
            onSelect(item)
        }
        holder.binding.ivDelete.setOnClickListener {
            val position = holder.absoluteAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            // onRemove gets the string before it is dropped; deleting position 1 of [a, b, c]
            // reports b and leaves [a, c].
            onRemove(items[position])
            items.removeAt(position)
            notifyDataSetChanged()
        }
        return holder
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.binding.tvTag.text = items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<String>) {
        // Clearing before adding makes this a full replacement, so an empty list empties the view.
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    class TagViewHolder(val binding: ItemTagBinding) : RecyclerView.ViewHolder(binding.root)
}
