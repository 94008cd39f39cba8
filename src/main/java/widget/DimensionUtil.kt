package widget

import android.view.View
import androidx.viewpager2.widget.ViewPager2

object DimensionUtil {
    /**
     * Re-measures the pager for the page now shown: it takes the room left below its top in its
     * parent, so each page, however long its list, scrolls within the screen.
     */
    fun adjustPager(pager: ViewPager2) {
        pager.post {
            val room = (pager.parent as View).height - pager.top
            if (room > 0 && pager.layoutParams.height != room) {
                pager.layoutParams = pager.layoutParams.also { it.height = room }
            }
        }
    }
}
