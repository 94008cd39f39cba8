/*
 * Shows one wallpaper whose WallpaperUrl is passed through the fragment arguments. newInstance
 * stores it, initViews reads it back, then a coroutine on the main dispatcher shows the thumbnail
 * first and replaces it with the original image. The original is kept in wallpaperBitmap, returned
 * by getBitmap, and reused if initUI runs again. On onDestroyView the load is cancelled, the view
 * is cleared and the bitmap is recycled.
 */
package app.wallpaper.apply

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.dialog.BindingFragment
import app.ui.binding.WallpaperItemBinding
import app.wallpaper.getWallpaperBitmap
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.wallpaper.WallpaperUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.page.FragmentPage
import ui.page.PageInfo

class ApplyWallpaperFragment :
    BindingFragment<WallpaperItemBinding>(R.layout.fragment_apply_wallpaper) {

    companion object {
        const val KEY_IMAGE_URL = "imageUrl"

        fun newInstance(imageUrl: WallpaperUrl): ApplyWallpaperFragment {
            return ApplyWallpaperFragment().apply {
                // The key must match readArguments, where a missing value fails the non-null
                // assertion.
                arguments = Bundle().apply { putParcelable(KEY_IMAGE_URL, imageUrl) }
            }
        }
    }

    override fun getPageInfo(): PageInfo {
        return FragmentPage.ApplyWallpaperFragmentPage
    }

    private lateinit var imageUrl: WallpaperUrl
    /**
     * Holds only the original image, never the thumbnail; null until that load succeeds and again
     * after releaseResources.
     */
    private var wallpaperBitmap: Bitmap? = null
    private var loadJob: Job? = null

    override fun createBinding(view: View): WallpaperItemBinding {
        return WallpaperItemBinding.bind(view)
    }

    fun getBitmap(): Bitmap? {
        return wallpaperBitmap
    }

    override fun onDestroyView() {
        releaseResources()
        super.onDestroyView()
    }

    fun releaseResources() {
        try {
            loadJob?.cancel()
            // Clears the view before recycling so it no longer draws the recycled bitmap.
            binding.ivWallpaper.setImageDrawable(null)
            // 关闭资源
            wallpaperBitmap?.recycle()
            wallpaperBitmap = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Must run before initUI, which reads the lateinit imageUrl.
        readArguments()

        // 加载壁纸
        initUI()
    }

    fun initUI() {
        loadJob = lifecycleScope.launch(Dispatchers.Main) {
            // An original already loaded is shown again without loading anything.
            if (wallpaperBitmap != null) {
                binding.ivWallpaper.setImageBitmap(wallpaperBitmap)
                return@launch
            }

            // 显示进度条
            binding.pb.setVisibility(View.VISIBLE)

            // 加载缩略图
            getWallpaperBitmap(imageUrl.thumbUrl)?.let { thumbBitmap ->
                binding.ivWallpaper.setImageBitmap(thumbBitmap)
            }

            // 加载源图
            getWallpaperBitmap(imageUrl.originalUrl)?.let { sourceBitmap ->
                wallpaperBitmap = sourceBitmap
                // 隐藏进度条
                binding.pb.setVisibility(View.GONE)
                // If the original comes back null, this block is skipped, so the progress bar
                // stays visible over the thumbnail.
                binding.ivWallpaper.setImageBitmap(wallpaperBitmap)
            }
        }
    }

    fun readArguments() {
        imageUrl = requireArguments().getParcelable(KEY_IMAGE_URL)!!
    }
}
