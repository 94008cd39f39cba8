/*
 * Shows a category heading row in a multi-type home list. The delegate inflates the row binding
 * and passes each item to its holder, which stores the item and fills in the name and the "more"
 * button's visibility. The click handler is set once per holder in init and reads whichever item
 * was bound last. A recycled holder therefore opens the category screen with the current row's id
 * and name.
 */
package app.home.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import app.ui.binding.ItemCategoryMoreBinding
import app.wallpaper.throttleClick
import com.welmerel.cartoon.data.http.home.page.HomeCategory
import com.welmerel.cartoon.ui.activity.CategoryMoreActivity

/**
 * 首页分类标题Adapter
 */
class HomeCategoryAdapter : ItemViewDelegate<HomeCategory.CategoryForDisplay, HomeCategoryAdapter.CategoryViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): CategoryViewHolder {
        val binding = ItemCategoryMoreBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, item: HomeCategory.CategoryForDisplay) {
        holder.bind(item)
    }

    class CategoryViewHolder(private val binding: ItemCategoryMoreBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Assigned in bind, so any click that comes after the first bind sees the row now on
         * screen rather than the one the holder was created for.
         */
        private lateinit var current: HomeCategory.CategoryForDisplay

        init {
            binding.tvCategoryMore.throttleClick {
                CategoryMoreActivity.open(binding.tvCategoryMore.context, current.categoryId, current.categoryName)
            }
        }

        fun bind(data: HomeCategory.CategoryForDisplay) {
            this.current = data
            binding.tvCategoryName.text = data.categoryName
            // GONE also removes the button's space from the layout, not just its drawing.
            binding.tvCategoryMore.visibility = if (data.showMoreBtn) View.VISIBLE else View.GONE
        }

    }

}
