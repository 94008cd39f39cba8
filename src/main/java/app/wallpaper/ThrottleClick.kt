/*
 * Debounces taps with a clock kept per listener.
 */
package app.wallpaper

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores clicks coming within interval ms of the last one it let through.
 */
fun View.throttleClick(interval: Long = 500, onClick: (View) -> Unit) {
    // Starting at -interval lets the first tap through: with now 0 and interval 500, 0 - (-500) =
    // 500 passes.
    var last = -interval
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            onClick(it)
        }
    }
}
