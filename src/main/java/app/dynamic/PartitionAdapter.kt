/*
 * Shows a list of DynamicPartition names as selectable text rows and keeps one selected index. A
 * tap in a holder passes its adapter position back to selectItem. selectItem stores the index,
 * rebinds every row so the selected flag moves, then calls onSelect. setData replaces the items
 * but keeps selectedPosition, so getSelectedItem returns null only when the old index is past the
 * end of the new list.
 */
package app.dynamic

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DynamicPartitionBinding
import com.welmerel.cartoon.data.http.dynamic.DynamicPartition

class PartitionAdapter(private val onSelect: (Int) -> Unit) : RecyclerView.Adapter<PartitionAdapter.PartitionViewHolder>() {
    private val items = ArrayList<DynamicPartition>()
    /**
     * Starts at 0, so the first item is selected as soon as data arrives.
     */
    private var selectedPosition = 0

    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(position: Int) {
        // Rejects indexes outside the list, such as -1 from a holder with no position, and taps on
        // the row already selected, so onSelect fires only on a real change.
        if (position in items.indices && position != selectedPosition) {
            selectedPosition = position
            // A full rebind is used because two rows change at once: the one losing the selection
            // and the one gaining it.
            notifyDataSetChanged()
            onSelect(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartitionViewHolder {
        val binding = DynamicPartitionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PartitionViewHolder(binding, ::selectItem)
    }

    override fun onBindViewHolder(holder: PartitionViewHolder, position: Int) {
        holder.bind(items[position], position == selectedPosition)
    }

    fun getSelectedItem(): DynamicPartition? {
        return if (selectedPosition in items.indices) {
            items[selectedPosition]
        } else {
            null
        }
    }

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<DynamicPartition>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    class PartitionViewHolder(
        private val binding: DynamicPartitionBinding,
        private val onSelect: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.textView.setOnClickListener(::onItemClick)
        }

        fun bind(data: DynamicPartition, selected: Boolean) {
            binding.textView.text = data.name
            binding.textView.isSelected = selected
        }

        /**
         * This position can be -1 while the layout is changing; selectItem then ignores the tap.
         */
        private fun onItemClick(view: View) = onSelect(absoluteAdapterPosition)
    }
}
