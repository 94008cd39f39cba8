/*
 * Bridges the XPopup image viewer to the ImageView.load helper, unwrapping post pictures to their
 * original address.
 */
package app.wallpaper

import android.widget.ImageView
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.welmerel.cartoon.data.http.dynamic.Dynamic

/**
 * Loads the picture viewer's pages: a post picture (Dynamic.PictureUrl) by its original address,
 * anything else as given, with placeholder shown meanwhile when showPlaceholder is set.
 */
class PlaceholderImageLoader(private val showPlaceholder: Boolean, private val placeholder: Int) : XPopupImageLoader {
    /**
     * position is ignored; each page is loaded from uri alone, with no size override, so Glide
     * sizes it from the view.
     */
    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        imageView.load(
            if (uri is Dynamic.PictureUrl) uri.originalUrl else uri,
            placeholder = if (showPlaceholder) placeholder else 0
        )
    }
}
