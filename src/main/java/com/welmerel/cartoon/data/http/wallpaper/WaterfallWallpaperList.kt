/*
 * A waterfall page of wallpapers and collection tiles; paging continues while more is positive.
 */
package com.welmerel.cartoon.data.http.wallpaper

/**
 * One page of the wallpaper screen's waterfall.
 */
data class WaterfallWallpaperList(
    val more: Int,
    val next: String,
    val list: List<WaterfallWallpaper>
) {
    fun hasMore(): Boolean = more > 0
}
