package helper

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import app.wallpaper.load
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine

/** Closes the soft keyboard this field opened, before another screen (the picker) takes over. */
fun EditText.applyLimit() {
    clearFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/** Width and height of the picture at uri, read from its header. */
fun Context.getImageSize(uri: Uri): Pair<Int, Int> {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    return Pair(options.outWidth, options.outHeight)
}

/** The picture picker's image loading, done by Glide. */
object ImageLoaderEngine {
    fun createEngine(): ImageEngine = object : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) = imageView.load(url)

        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) =
            imageView.load(url, maxWidth, maxHeight)

        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) = imageView.load(url)

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) = imageView.load(url)

        override fun pauseRequests(context: Context) = Glide.with(context).pauseRequests()

        override fun resumeRequests(context: Context) = Glide.with(context).resumeRequests()
    }
}
