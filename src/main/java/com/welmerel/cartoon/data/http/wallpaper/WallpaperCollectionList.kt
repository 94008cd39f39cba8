/*
 * A page of wallpaper collections that keeps paging while more is positive.
 */
package com.welmerel.cartoon.data.http.wallpaper

/**
 * One page of a category's collections.
 */
data class WallpaperCollectionList(
    val more: Int,
    val next: String,
    val list: List<WallpaperCollection>
) {
    fun hasMore(): Boolean = more > 0
}
