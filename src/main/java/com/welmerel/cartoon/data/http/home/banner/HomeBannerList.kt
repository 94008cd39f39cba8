package com.welmerel.cartoon.data.http.home.banner

/**
 * The home tab's banners, in the order they turn.
 */
data class HomeBannerList(
    val bannerList: List<HomeBannerCompat>,
)
