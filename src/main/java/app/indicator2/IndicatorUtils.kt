/*
 * Converts dp to pixels with the system display density and computes indicator sizes and offsets.
 */
package app.indicator2

import android.content.res.Resources

import com.zhpan.indicator.option.IndicatorOptions

object IndicatorUtils {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    @JvmStatic
    fun dpToPx(dpValue: Float): Int {
        val density = Resources.getSystem().displayMetrics.density
        // Adding 0.5 rounds to nearest, so 10dp at density 2.75 gives 27.5 + 0.5, which is 28.
        return (dpValue * density + 0.5f).toInt()
    }

    fun getIndicatorOffset(indicatorOptions: IndicatorOptions, radius : Float, position: Int): Float {
        return radius / 2 + (indicatorOptions.indicatorWidth + indicatorOptions.indicatorGap) * position
    }

    fun half(size: Float): Float {
        return size / 2
    }
}
