/*
 * Renders banner pages for the home screen. Every page uses one layout and shows only the item's
 * cover image, and getData hands callers the adapter's backing list.
 */
package app.home.ui

import android.widget.ImageView
import com.zhpan.bannerview.BaseViewHolder
import app.wallpaper.load
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.home.banner.HomeBannerCompat
import com.zhpan.bannerview.BaseBannerAdapter

class HomeBannerAdapter : BaseBannerAdapter<HomeBannerCompat>() {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_banner_normal
    }

    override fun bindData(
        holder: BaseViewHolder<HomeBannerCompat>,
        data: HomeBannerCompat,
        position: Int,
        pageSize: Int
    ) {
        val ivCover: ImageView = holder.findViewById(R.id.iv)
        ivCover.load(data.cover, placeholder = R.drawable.ic_placeholder_horizontal)
    }

    fun getData(): List<HomeBannerCompat> {
        // Returns the base class's list field itself rather than a copy.
        return mList
    }
}
