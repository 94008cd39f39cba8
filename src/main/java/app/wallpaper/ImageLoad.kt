/*
 * One Glide request per call, bound to this view's lifecycle through Glide.with(this).
 */
package app.wallpaper

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener

/**
 * Loads url (an address or a drawable id) into this view with Glide, at width x height when both
 * are given, showing placeholder until it arrives.
 */
fun ImageView.load(
    url: Any?,
    width: Int = 0,
    height: Int = 0,
    placeholder: Int = 0,
    listener: RequestListener<Drawable>? = null
) {
    var request = Glide.with(this).load(url).placeholder(placeholder)
    // Both sizes must be positive; with only one given, e.g. width 300 and height 0, Glide sizes
    // from the view instead.
    if (width > 0 && height > 0) request = request.override(width, height)
    request.listener(listener).into(this)
}
