package com.welmerel.cartoon.data.http.wallpaper

/**
 * A named set of wallpapers; count is the server's figure for the whole set.
 */
data class WallpaperCollection(
    val name: String,
    val count: Int,
    val urls: List<WallpaperUrl>
)
