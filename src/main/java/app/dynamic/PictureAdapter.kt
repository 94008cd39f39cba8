/*
 * Shows the picture URLs of a Dynamic, and a tap on one opens an XPopup image viewer over the
 * whole data list, starting at the tapped index. Each holder records the item it is bound to. Its
 * click handler passes the ImageView, that item and its position to the lambda built in
 * onCreateViewHolder. While the viewer pages, updateImage swaps the viewer's source view to the
 * thumbnail at the new position.
 */
package app.dynamic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DynamicPicBinding
import app.wallpaper.ColorResolver
import app.wallpaper.dp
import app.wallpaper.load
import app.wallpaper.PlaceholderImageLoader
import com.jman.cartoon.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.ImageViewerPopupView
import com.welmerel.cartoon.data.http.dynamic.Dynamic
import ui.adapter.BaseListAdapter

class PictureAdapter : BaseListAdapter<Dynamic.PictureUrl, PictureAdapter.PictureViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolder {
        val binding = DynamicPicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The lambda captures parent for the context and this holder's binding for updateImage.
        // Its third argument is the clicked position, which becomes the viewer's start index.
        return PictureViewHolder(binding) { view, _, i ->
            XPopup.Builder(parent.context)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asImageViewer(
                    view,
                    i,
                    data as List<Any>,
                    false,
                    true,
                    ColorResolver.getColor(R.color.colorPrimaryVariant),
                    0,
                    12.dp,
                    true,
                    ColorResolver.getColor(R.color.colorPrimary),
                    { popupView, position -> updateImage(binding, popupView, position) },
                    PlaceholderImageLoader(true, R.drawable.ic_placeholder_square),
                    null
                )
                .show()
        }
    }

    override fun onBindViewHolder(holder: PictureViewHolder, position: Int) {
        holder.bind(data[position])
    }

    class PictureViewHolder(
        private val binding: DynamicPicBinding,
        private val onClick: (ImageView, Dynamic.PictureUrl, Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.ivPic.setOnClickListener(::onItemClick)
        }

        fun bind(data: Dynamic.PictureUrl) {
            // Kept so the click handler can report the bound item without reading the adapter's
            // list.
            current = data
            binding.ivPic.load(
                data.url,
                placeholder = R.drawable.ic_placeholder_square
            )
        }

        private lateinit var current: Dynamic.PictureUrl

        private fun onItemClick(view: View) = onClick(view as ImageView, current, absoluteAdapterPosition)
    }

    /**
     * 将XPopup预览的源ImageView更新为列表中对应位置的图片
     */
    private fun updateImage(binding: DynamicPicBinding, popupView: ImageViewerPopupView, position: Int) {
        // The RecyclerView is found as the row root's parent, and the page index is used directly
        // as a child index. Each row must have a ConstraintLayout root whose first child is the
        // ImageView. For example, paging to 2 takes the third child row and then that row's first
        // view.
        popupView.updateSrcView(
            ((binding.root.parent as RecyclerView).getChildAt(position) as ConstraintLayout).getChildAt(0) as ImageView
        )
    }
}
