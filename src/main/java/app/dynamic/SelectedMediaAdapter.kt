/*
 * Keeps a list of picked media and shows it in a RecyclerView as image cells followed by an add
 * cell. The add cell's tap calls onAdd. The delete button on an image cell calls remove with its
 * position. setData replaces the whole list. Both remove and setData notify the view before
 * calling onChange.
 */
package app.dynamic

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.ui.binding.AddPhotoItemBinding
import app.ui.binding.SelectedMediaItemBinding
import com.luck.picture.lib.entity.LocalMedia

class SelectedMediaAdapter(private val onAdd: () -> Unit, private val onChange: () -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val IMAGE = 1
        private const val ADD = 0
    }

    private val selectedMedia = mutableListOf<LocalMedia>()
    val data get() = selectedMedia

    // At most six cells; a trailing "add" cell is shown while fewer than six items are selected.
    override fun getItemCount(): Int = if (selectedMedia.size < 6) selectedMedia.size + 1 else 6

    /**
     * Positions below the list size are images, and the next one is the add cell. For example,
     * with 3 items, positions 0–2 are IMAGE and 3 is ADD.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < selectedMedia.size) IMAGE else ADD

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Add cells need no per-position binding because their click listener is set once when the
        // holder is created.
        if (holder is MediaViewHolder) holder.bind(selectedMedia[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == IMAGE) MediaViewHolder(
            SelectedMediaItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ), ::remove
        ) else AddViewHolder(
            AddPhotoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onAdd
        )

    fun remove(position: Int) {
        // The range check drops out-of-range positions, such as RecyclerView.NO_POSITION (-1),
        // which a holder reports once it is no longer tied to an item.
        if (position in 0 until selectedMedia.size) {
            selectedMedia.removeAt(position)
            notifyItemRemoved(position)
            // From six, the count stays six: the add cell comes back at the end.
            if (selectedMedia.size == 5) notifyItemInserted(5)
            onChange()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<LocalMedia>) {
        selectedMedia.clear()
        selectedMedia.addAll(data)
        // A full refresh is used because the new list can change any number of cells and the add
        // cell's presence.
        notifyDataSetChanged()
        onChange()
    }

    class AddViewHolder(binding: AddPhotoItemBinding, onAdd: () -> Unit) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.ivAdd.setOnClickListener { onAdd() }
        }
    }

    class MediaViewHolder(
        private val binding: SelectedMediaItemBinding,
        onDelete: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.deleteButton.setOnClickListener {
                // The position is read at click time rather than bind time, so earlier removals
                // are already reflected.
                onDelete(absoluteAdapterPosition)
            }
        }

        fun bind(data: LocalMedia) {
            Glide.with(binding.imageView).load(data.availablePath)
                .into(binding.imageView)
        }
    }
}
