/*
 * Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif): an ImageView that shows
 * a GIF resource as a GifDrawable (see GifDrawable.kt) and any other resource as ImageView does.
 */
package pl.droidsonroids.gif

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView

class GifImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * Picks GifDrawable by a .gif file name; the library tries decoding instead.
     */
    override fun setImageResource(resId: Int) {
        val value = TypedValue()
        resources.getValue(resId, value, true)
        if (value.string?.endsWith(".gif") == true) setImageDrawable(GifDrawable(resources, resId))
        else super.setImageResource(resId)
    }
}
