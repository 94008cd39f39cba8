/*
 * Builds rectangle drawables in code from a fill, an optional outline and rounded corners, with no
 * layout resource.
 */
package app.shape

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

object ShapeUtils {
    /**
     * A rectangle filled with solidColor, outlined strokeWidth px wide in strokeColor when that is
     * above 0, its corners rounded by cornerRadius px, or only its top-left one by radiusTopLeft px.
     */
    fun createShape(
        solidColor: Int = Color.TRANSPARENT,
        strokeColor: Int = Color.TRANSPARENT,
        strokeWidth: Int = 0,
        cornerRadius: Int = 0,
        radiusTopLeft: Int = 0
    ): Drawable = GradientDrawable().apply {
        setColor(solidColor)
        if (strokeWidth > 0) setStroke(strokeWidth, strokeColor)
        this.cornerRadius = cornerRadius.toFloat()
        if (radiusTopLeft > 0) {
            val r = radiusTopLeft.toFloat()
            // Radii go in x,y pairs for top-left, top-right, bottom-right, bottom-left; this array
            // replaces the uniform cornerRadius set above, so radiusTopLeft 8 gives an 8 px
            // top-left corner and square corners elsewhere.
            cornerRadii = floatArrayOf(r, r, 0f, 0f, 0f, 0f, 0f, 0f)
        }
    }
}
