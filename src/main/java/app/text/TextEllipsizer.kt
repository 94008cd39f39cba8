/*
 * Measures text with StaticLayout to decide whether it overflows a line limit, and finds the
 * longest prefix that still fits.
 */
package app.text

import android.text.StaticLayout
import android.text.TextPaint

object TextEllipsizer {

    /**
     * Whether text laid out width px wide takes more than maxLines lines. Before layout (width 0)
     * nothing is cut.
     */
    fun needsEllipsize(paint: TextPaint, width: Int, text: String, maxLines: Int): Boolean =
        width > 0 && lineCount(paint, width, text) > maxLines

    /**
     * The longest start of text that fits in maxLines together with moreSuffix, followed by
     * suffix. moreSuffix keeps room at the end for what is drawn over it (a "more" link); only
     * suffix is shown.
     */
    fun ellipsize(
        paint: TextPaint, width: Int, text: String, maxLines: Int, moreSuffix: String, suffix: String
    ): CharSequence {
        var low = 0
        var high = text.length
        // Binary search over prefix length, assuming longer prefixes never need fewer lines; low
        // only moves to lengths that fit, starting from 0, which is taken as is.
        while (low < high) {
            // Rounding up keeps mid above low, so low = mid still narrows the range; with low 4
            // and high 5, mid is 5, not 4.
            val mid = (low + high + 1) / 2
            if (lineCount(paint, width, text.substring(0, mid) + moreSuffix) <= maxLines) low = mid else high = mid - 1
        }
        return text.substring(0, low) + suffix
    }

    private fun lineCount(paint: TextPaint, width: Int, text: String): Int =
        StaticLayout.Builder.obtain(text, 0, text.length, paint, width).build().lineCount
}
