/*
 * Lists user level entries in a RecyclerView. setData replaces the adapter's own list and
 * refreshes the whole view; each holder copies an entry's level, time and experience strings into
 * its three text views.
 */
package user.level

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemLevelBinding
import com.welmerel.cartoon.data.http.level.UserLevel

class LevelAdapter : RecyclerView.Adapter<LevelAdapter.LevelViewHolder>() {

    private val levels = mutableListOf<UserLevel.LevelDictInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder {
        val binding = ItemLevelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LevelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
        holder.bind(levels[position])
    }

    override fun getItemCount(): Int = levels.size

    /**
     * Replaces the list rather than appending to it, so passing an empty list clears every row.
     */
    fun setData(data: List<UserLevel.LevelDictInfo>) {
        levels.clear()
        levels.addAll(data)
        notifyDataSetChanged()
    }

    class LevelViewHolder(private val binding: ItemLevelBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: UserLevel.LevelDictInfo) {
            binding.level.text = data.level
            binding.time.text = data.time
            binding.experience.text = data.experience
        }
    }
}
