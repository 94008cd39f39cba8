/*
 * Draws the indicator as a rounded rectangle filling rect with mPaint.
 */
package app.indicator

import android.graphics.Canvas
import com.zhpan.indicator.option.IndicatorOptions

class RoundRectIndicator(indicatorOptions: IndicatorOptions) :
    BaseIndicator(indicatorOptions) {

    override fun drawIndicator(canvas: Canvas, x: Float, y: Float) {
        // x and y act as the corner radii here, not as drawing coordinates.
        canvas.drawRoundRect(rect, x, y, mPaint)
    }
}
