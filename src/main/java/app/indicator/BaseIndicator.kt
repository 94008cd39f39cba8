/*
 * The base class for the banner indicator shapes. A subclass draws its shape at x, y on the
 * canvas, using the shared options, the rect and one anti-aliased paint.
 */
package app.indicator

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.zhpan.indicator.option.IndicatorOptions

/**
 * What each banner indicator shape shares: its options, the rect it draws in and its paint.
 */
abstract class BaseIndicator(val indicatorOptions: IndicatorOptions) {
    /**
     * A single rect reused by every draw; subclasses set it before drawing, so no new object is
     * made per frame.
     */
    val rect = RectF()
    val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    abstract fun drawIndicator(canvas: Canvas, x: Float, y: Float)
}
