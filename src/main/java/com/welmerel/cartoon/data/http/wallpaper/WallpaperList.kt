/*
 * A page of wallpaper search results that keeps paging while more is positive.
 */
package com.welmerel.cartoon.data.http.wallpaper

/**
 * One page of wallpaper search results.
 */
data class WallpaperList(
    val more: Int,
    val next: String,
    val list: List<WallpaperUrl>
) {
    fun hasMore(): Boolean = more > 0
}
