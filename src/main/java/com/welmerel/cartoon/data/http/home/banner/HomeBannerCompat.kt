package com.welmerel.cartoon.data.http.home.banner

/**
 * One banner of the home tab: its picture, and the video a tap on it opens.
 */
data class HomeBannerCompat(
    val cover: String,
    val videoId: String,
)
