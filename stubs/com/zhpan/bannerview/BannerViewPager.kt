/*
 * Stand-in for zhpan's BannerViewPager 3.x (com.github.zhpanvip:bannerviewpager, not served here):
 * a ViewPager2 over a BaseBannerAdapter that turns to the next page every few seconds while it is
 * attached (after the last page back to the first) and reports a tapped page. It draws no
 * indicator.
 */
package com.zhpan.bannerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2

class BannerViewPager<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun interface OnPageClickListener {
        fun onPageClick(clickedView: View, position: Int)
    }

    private val pager = ViewPager2(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private var bannerAdapter: BaseBannerAdapter<T>? = null
    private var pageClickListener: OnPageClickListener? = null

    /**
     * The banner keeps turning while it is touched, whereas BannerViewPager stops its loop on
     * touch down and restarts it on release.
     */
    private val turnPage = object : Runnable {
        override fun run() {
            val count = pager.adapter?.itemCount ?: 0
            if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
            postDelayed(this, INTERVAL_MS)
        }
    }

    /** The page now shown. */
    val currentItem: Int get() = pager.currentItem

    fun setAdapter(adapter: BaseBannerAdapter<T>): BannerViewPager<T> = apply { bannerAdapter = adapter }

    fun setOnPageClickListener(listener: OnPageClickListener): BannerViewPager<T> = apply { pageClickListener = listener }

    /** Puts the adapter set before on the pager, with data as its pages. */
    fun create(data: List<T> = emptyList()) {
        val adapter = bannerAdapter ?: throw IllegalStateException("set the adapter before create")
        adapter.pageClickListener = { view, position -> pageClickListener?.onPageClick(view, position) }
        pager.adapter = adapter
        refreshData(data)
    }

    /** Replaces the pages and shows the first. */
    fun refreshData(data: List<T>) {
        bannerAdapter?.setData(data)
        pager.setCurrentItem(0, false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed(turnPage, INTERVAL_MS)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(turnPage)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val INTERVAL_MS = 3000L
    }
}
