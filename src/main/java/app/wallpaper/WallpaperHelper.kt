/*
 * Downloads an image, scales it to the screen size and applies it as wallpaper. getWallpaperBitmap
 * chains getBitmapFromUrl and getBitmapInWH, then recycles the downloaded bitmap; setWallpaper
 * takes the result in a separate call. Each function switches to Dispatchers.IO, so it can be
 * called from a main-thread coroutine.
 */
package app.wallpaper

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import config.AppConfig
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileInputStream
import kotlin.math.max

@SuppressLint("NewApi")
suspend fun setWallpaper(
    context: Context,
    bitmap: Bitmap,
    setMode: WallpaperMode? = null
): Boolean {
    // The block's value is the result: true once every setBitmap call for the chosen mode returns,
    // false if any throws.
    return withContext(Dispatchers.IO) {
        val wallpaperManager = WallpaperManager.getInstance(context)
        try {
            when (setMode) {
                WallpaperMode.HomeScreen -> {
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                }

                WallpaperMode.LockScreen -> {
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
                }

                // The same bitmap is written once per flag; if the lock-screen call throws, the
                // home screen has already changed but false is returned.
                WallpaperMode.Both -> {
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
                }

                // With no mode, the plain overload leaves the choice of target to
                // WallpaperManager's default.
                null -> {
                    wallpaperManager.setBitmap(bitmap)
                }
            }
            return@withContext true
        } catch (e: Exception) {
            return@withContext false
        }
    }
}

suspend fun getWallpaperBitmap(imageUrl: String): Bitmap? {
    return withContext(Dispatchers.IO) {
        // A failed download returns null here, before the screen size is read.
        val bitmapFromUrl = getBitmapFromUrl(imageUrl) ?: return@withContext null
        val deviceWidth = getScreenWidth()
        val deviceHeight = getScreenHeight()
        val scaleBitmap = getBitmapInWH(bitmapFromUrl, deviceWidth, deviceHeight)
        try {
            // The source bitmap is no longer needed because scaleBitmap is a separate bitmap drawn
            // from it; a failed recycle is only logged.
            bitmapFromUrl.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        scaleBitmap
    }
}

/**
 * Scales the image to cover the whole output and centres it, cropping the overflow. For a 1000x500
 * image on 1080x1920: scaleX = 1920/500 = 3.84 and scaleY = 1080/1000 = 1.08, so the factor is
 * 3.84 and the drawn size is 3840x1920. translateX = (1080 - 3840)/2 = -1380, which trims 1380 px
 * from each side.
 */
suspend fun getBitmapInWH(originalBitmap: Bitmap, reqWidth: Int, reqHeight: Int): Bitmap =
    withContext(Dispatchers.IO) {
        val bitmap = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888)
        val width = originalBitmap.width.toFloat()
        val height = originalBitmap.height.toFloat()

        // Calculate the scale factor for both X and Y axes
        val scaleX = reqHeight / height
        val scaleY = reqWidth / width
        // Note: Choose the maximum of scaleX and scaleY to ensure the image fills the entire screen
        val scaleFactor = max(scaleX, scaleY)

        // Determine translation to center the image within the screen dimensions
        val (translateX, translateY) = if (scaleX > scaleY) {
            Pair((reqWidth - (width * scaleX)) / 2, 0f)
        } else {
            Pair(0f, (reqHeight - (height * scaleY)) / 2)
        }

        val matrix = Matrix().apply {
            postTranslate(translateX, translateY)
            // preScale applies the scale before the translation, so the offsets above are in
            // output pixels.
            preScale(scaleFactor, scaleFactor)
        }

        val canvas = Canvas(bitmap)
        val paint = Paint().apply { isFilterBitmap = true }
        canvas.drawBitmap(originalBitmap, matrix, paint)

        bitmap
    }

suspend fun getBitmapFromUrl(bitmapUrl: String): Bitmap? {
    return withContext(Dispatchers.IO) {
        var bitmap: Bitmap? = null
        try {
            // A blocking get is acceptable on the IO dispatcher; SIZE_ORIGINAL keeps Glide from
            // resizing the download.
            val bitmapFile = Glide.with(AppConfig.context)
                .download(bitmapUrl)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
            // If the download or the decode fails, bitmap stays null.
            bitmap = FileInputStream(bitmapFile).use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        bitmap
    }
}
