/*
 * A waterfall tile whose like state the list changes in place and whose on-screen size is derived
 * from the screen width.
 */
package com.welmerel.cartoon.data.http.wallpaper

import app.wallpaper.dp
import app.wallpaper.getScreenWidth

/**
 * One tile of the waterfall: a single wallpaper, or (isCollection) the entry to a category's
 * collections, named after the category and shown with one of its pictures.
 */
data class WaterfallWallpaper(
    val wallpaperId: Int,
    val name: String,
    val isCollection: Boolean,
    val categoryId: Int,
    val url: WallpaperUrl,
    val width: Int,
    val height: Int,
    var applaudCount: Int,
    var applaudStatus: Int
) {
    /**
     * Only status 1 is liked.
     */
    val isLike: Boolean
        get() = applaudStatus == 1

    /**
     * The tile's width: half the screen, less the list's side margins and the gap between the two
     * columns.
     */
    val fixWidth: Int
        get() = (getScreenWidth() - 3 * COLUMN_GAP.dp) / 2

    /**
     * The tile's height at the picture's aspect ratio; a square when the size is unknown.
     */
    val fixHeight: Int
        get() = if (width <= 0 || height <= 0) fixWidth else fixWidth * height / width

    companion object {
        /**
         * Counted three times in fixWidth. For example, on a 1080 px screen where 8.dp were 24 px,
         * a tile is (1080 - 72) / 2 = 504 px wide. A 1000x1500 picture is then 504 * 1500 / 1000 =
         * 756 px high.
         */
        private const val COLUMN_GAP = 8
    }
}
