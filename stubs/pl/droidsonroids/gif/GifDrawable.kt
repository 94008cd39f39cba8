/*
 * Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif), whose decoder is native
 * and does not load on the JVM: it shows the GIF's first frame, as Android decodes it, and keeps
 * the animation's state (running or not, and its position), which start, stop and seekTo change.
 */
package pl.droidsonroids.gif

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

class GifDrawable(res: Resources, id: Int) : Drawable(), Animatable {

    /**
     * Only this static frame is drawn and currentPosition never advances, unlike the library's
     * animated playback.
     */
    private val frame: Drawable = res.getDrawable(id, null)

    private var running = false

    /** The animation's position in ms. */
    var currentPosition = 0
        private set

    override fun start() {
        running = true
        invalidateSelf()
    }

    override fun stop() {
        running = false
    }

    override fun isRunning(): Boolean = running

    /**
     * Only records the value; the library also seeks playback.
     */
    fun seekTo(position: Int) {
        currentPosition = position
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) = frame.draw(canvas)

    override fun onBoundsChange(bounds: Rect) {
        frame.bounds = bounds
    }

    override fun getIntrinsicWidth(): Int = frame.intrinsicWidth

    override fun getIntrinsicHeight(): Int = frame.intrinsicHeight

    override fun setAlpha(alpha: Int) {
        frame.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        frame.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
