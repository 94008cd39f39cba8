/*
 * Stand-in for the options of zhpan's ViewPagerIndicator (com.github.zhpanvip:viewpagerindicator,
 * BannerViewPager's indicator library; not served here): the slider sizes the app reads.
 */
package com.zhpan.indicator.option

class IndicatorOptions {
    /** Width of one slider, px. */
    var indicatorWidth: Float = 0f

    /** Space between two sliders, px. */
    var indicatorGap: Float = 0f
}
