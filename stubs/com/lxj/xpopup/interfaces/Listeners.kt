/*
 * Stand-in for XPopup's viewer interfaces (not served here): the members the app implements.
 */
package com.lxj.xpopup.interfaces

import android.widget.ImageView
import com.lxj.xpopup.core.ImageViewerPopupView

/** Loads one picture of the viewer into its page. */
interface XPopupImageLoader {
    fun loadImage(position: Int, uri: Any, imageView: ImageView)
}

/** Told the page shown now, so the caller can hand the viewer the matching source view. */
fun interface OnSrcViewUpdateListener {
    fun onSrcViewUpdate(popupView: ImageViewerPopupView, position: Int)
}

fun interface OnImageViewerLongPressListener {
    fun onLongPressed(popupView: ImageViewerPopupView, position: Int)
}
