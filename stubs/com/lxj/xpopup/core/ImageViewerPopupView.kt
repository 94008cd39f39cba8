/*
 * Stand-in for XPopup's ImageViewerPopupView (not served here): a full-screen dialog that pages
 * through the pictures with a ViewPager2, loads each through the given loader and closes on a tap.
 */
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.lxj.xpopup.interfaces.XPopupImageLoader

/**
 * A full-screen Dialog here, whereas in XPopup the viewer is a popup view set up through
 * XPopup.Builder.asImageViewer.
 */
class ImageViewerPopupView(
    context: Context,
    val urls: List<Any>,
    position: Int,
    bgColor: Int,
    private val imageLoader: XPopupImageLoader
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    var srcView: ImageView? = null
    var srcViewUpdateListener: OnSrcViewUpdateListener? = null
    var longPressListener: OnImageViewerLongPressListener? = null

    val pager = ViewPager2(context).apply {
        setBackgroundColor(bgColor)
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = urls.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val image = holder.itemView as ImageView
                imageLoader.loadImage(position, urls[position], image)
                image.setOnClickListener { dismiss() }
                image.setOnLongClickListener { longPressListener?.onLongPressed(this@ImageViewerPopupView, position); true }
            }
        }
        setCurrentItem(position, false)
        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                srcViewUpdateListener?.onSrcViewUpdate(this@ImageViewerPopupView, position)
            }
        })
    }

    init {
        setContentView(pager)
    }

    /** The view the pictures open from and close to, for the page shown now. */
    fun updateSrcView(view: ImageView) {
        // The view is only stored here, whereas XPopup's viewer also plays its opening and closing
        // animation from it.
        srcView = view
    }
}
