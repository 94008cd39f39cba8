/*
 * Pixel sizes read from the system Resources, not from any activity.
 */
package app.wallpaper

import android.content.res.Resources
import app.indicator2.IndicatorUtils

/**
 * This many dp in pixels, rounded to the nearest pixel (IndicatorUtils.dpToPx).
 */
val Int.dp: Int get() = IndicatorUtils.dpToPx(toFloat())

fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

fun getStatusBarHeight(): Int {
    val res = Resources.getSystem()
    // getIdentifier returns 0 when the platform has no such dimen, so the height falls back to 0.
    val id = res.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) res.getDimensionPixelSize(id) else 0
}
