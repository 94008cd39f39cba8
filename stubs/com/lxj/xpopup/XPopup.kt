/*
 * Stand-in for XPopup's image viewer (com.github.li-xiaojun:XPopup, not served here): the builder
 * with the members the app calls, opening ImageViewerPopupView.
 */
package com.lxj.xpopup

import android.content.Context
import android.widget.ImageView
import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener
import com.lxj.xpopup.interfaces.XPopupImageLoader

object XPopup {

    class Builder(private val context: Context) {
        private var destroyOnDismiss = false
        private var viewMode = false

        /** Release the popup's views when it is dismissed. */
        fun isDestroyOnDismiss(value: Boolean) = apply { destroyOnDismiss = value }

        /** Show the popup as a full-screen view. */
        fun isViewMode(value: Boolean) = apply { viewMode = value }

        /** A viewer of one picture, opened from srcView. */
        fun asImageViewer(
            srcView: ImageView?, url: Any, isInfinite: Boolean, placeholderColor: Int, placeholderStroke: Int,
            placeholderRadius: Int, isShowSaveBtn: Boolean, bgColor: Int, imageLoader: XPopupImageLoader,
            longPressListener: OnImageViewerLongPressListener?
        ): ImageViewerPopupView = asImageViewer(
            srcView, 0, listOf(url), isInfinite, true, placeholderColor, placeholderStroke, placeholderRadius,
            isShowSaveBtn, bgColor, null, imageLoader, longPressListener
        )

        /** A viewer paging through urls, opened at currentPosition from srcView. */
        fun asImageViewer(
            srcView: ImageView?, currentPosition: Int, urls: List<Any>, isInfinite: Boolean, isShowPlaceHolder: Boolean,
            placeholderColor: Int, placeholderStroke: Int, placeholderRadius: Int, isShowSaveBtn: Boolean, bgColor: Int,
            srcViewUpdateListener: OnSrcViewUpdateListener?, imageLoader: XPopupImageLoader,
            longPressListener: OnImageViewerLongPressListener?
        ): ImageViewerPopupView = ImageViewerPopupView(context, urls, currentPosition, bgColor, imageLoader).also {
            // Only these three, plus the urls, position, background colour and loader, reach the
            // popup. isInfinite, the placeholder and save-button arguments and the builder's two
            // flags are dropped, while XPopup passes them on.
            it.srcView = srcView
            it.srcViewUpdateListener = srcViewUpdateListener
            it.longPressListener = longPressListener
        }
    }
}
