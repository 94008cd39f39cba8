/*
 * Lists the user's collected videos in a RecyclerView and turns row taps into play or delete
 * callbacks. The adapter owns the list the rows show, so callers change it only through setData,
 * append and remove, which also send the matching change notices. Click handlers are attached
 * once, when a holder is created, and look up the row's item at click time.
 */
package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCollectionBinding
import app.wallpaper.load
import app.wallpaper.throttleClick
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.collection.Collection

/**
 * The rows of my collection: a tap on a row plays the video, its delete action hands it to
 * [Listener.onDelete].
 */
class CollectionAdapter(private val listener: Listener) : RecyclerView.Adapter<CollectionAdapter.ViewHolder>() {

    /**
     * Callbacks the adapter makes for row actions; the adapter does not change its own list here,
     * so after onDelete the caller must call remove.
     */
    interface Listener {
        fun onPlay(collection: Collection)

        fun onDelete(collection: Collection)
    }

    /**
     * Backing list for every row; getData hands out this same list, not a copy.
     */
    private val items = mutableListOf<Collection>()

    class ViewHolder(val binding: ItemCollectionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(ItemCollectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        // The position is read at click time, so a recycled holder reports its current item.
        // getOrNull turns a position of -1 (the row was just removed) into null, so no callback is
        // made.
        holder.binding.root.throttleClick { items.getOrNull(holder.absoluteAdapterPosition)?.let(listener::onPlay) }
        holder.binding.tvDelete.throttleClick { items.getOrNull(holder.absoluteAdapterPosition)?.let(listener::onDelete) }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val collection = items[position]
        holder.binding.ivCover.load(collection.cover, placeholder = R.drawable.ic_placeholder_vertical)
        holder.binding.tvName.text = collection.name
    }

    override fun getItemCount(): Int = items.size

    /**
     * Returns the live backing list typed as read-only; it changes when setData, append or remove
     * run.
     */
    fun getData(): List<Collection> = items

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<Collection>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun append(data: List<Collection>) {
        val start = items.size
        items.addAll(data)
        // Only the new rows are announced, so existing rows are not rebound. Example: 20 items
        // plus 10 appended announces positions 20 to 29.
        notifyItemRangeInserted(start, data.size)
    }

    fun remove(collection: Collection) {
        // indexOf matches by equals and takes the first match; an item not in the list gives -1
        // and nothing changes.
        val position = items.indexOf(collection)
        if (position >= 0) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }
}
