package widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

object DimensionUtil {
    /**
     * Fits the pager's height to the page now shown, at most the room left below the pager's top
     * in its parent: a short page leaves no blank space under it, a long one fills that room.
     */
    fun adjustPager(pager: ViewPager2) {
        pager.post {
            val page = (pager.getChildAt(0) as RecyclerView).layoutManager?.findViewByPosition(pager.currentItem)
            val room = (pager.parent as View).height - pager.top
            if (page == null || room <= 0) return@post
            page.measure(
                View.MeasureSpec.makeMeasureSpec(pager.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(room, View.MeasureSpec.AT_MOST)
            )
            if (pager.layoutParams.height != page.measuredHeight) {
                pager.layoutParams = pager.layoutParams.also { it.height = page.measuredHeight }
            }
        }
    }
}
