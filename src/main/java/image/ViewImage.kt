package image

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import config.AppConfig

/**
 * The view as it is drawn now, at its laid-out size.
 */
fun View.captureView(): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

/**
 * Saves the bitmap as a PNG named name in the shared Pictures collection; its content address, or
 * null when it could not be written.
 */
fun Bitmap.saveImageToMediaStore(name: String): Uri? {
    val resolver = AppConfig.context.contentResolver
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "$name-${System.currentTimeMillis()}.png")
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
    }
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
    return try {
        resolver.openOutputStream(uri, "w")!!.use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        uri
    } catch (e: Exception) {
        resolver.delete(uri, null, null)
        null
    }
}
