/*
 * Shows a full-screen preview of a wallpaper fetched from a URL in the launching intent and lets
 * the user set it as the device wallpaper. initViews runs the setup in order: it hides the system
 * bars, reads the URL, wires the throttled close and apply buttons, then starts loading in a
 * main-thread lifecycle coroutine. The loaded bitmap is shared state: apply shows a toast and
 * stops until it is non-null, and onDestroy clears the view and recycles it. If loading fails, the
 * failure message goes to finishWithMessage.
 */
package com.welmerel.cartoon.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ApplyWallpaperBinding
import com.jman.cartoon.R
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import config.AppConfig
import app.wallpaper.getWallpaperBitmap
import app.wallpaper.setWallpaper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.ToastUtil
import app.wallpaper.throttleClick

class ApplyWallpaperActivity : BaseViewBindingActivity<ApplyWallpaperBinding>() {

    companion object {}

    override fun inflateBinding(layoutInflater: LayoutInflater) = ApplyWallpaperBinding.inflate(layoutInflater)

    private lateinit var wallpaperUrl: String
    /**
     * Stays null until loading succeeds. applyWallpaper uses the null value to say loading is
     * still in progress.
     */
    private var wallpaperBitmap: Bitmap? = null

    private fun readIntentExtras() {
        // A missing extra becomes an empty string, which is still passed to getWallpaperBitmap.
        wallpaperUrl = intent.getStringExtra("wallpaperUrl") ?: ""
    }

    private fun setupClickListeners() {
        binding.closeButton.throttleClick { onBackPressed() }

        binding.applyButton.throttleClick {
            applyWallpaper()
        }
    }

    private  fun loadWallpaper() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.pb.isVisible = true
            // The coroutine suspends here while fetching, and the progress bar stays visible until
            // it returns. A null result ends the coroutine before the image view is touched.
            wallpaperBitmap = getWallpaperBitmap(wallpaperUrl)
            binding.pb.isVisible = false
            if (wallpaperBitmap == null) {
                finishWithMessage(getString(R.string.wpa_load_wallpaper_failure))
                return@launch
            }
            binding.wallpaperView.setImageBitmap(wallpaperBitmap)
        }
    }

    private fun applyWallpaper() {
        lifecycleScope.launch(Dispatchers.Main) {
            if (wallpaperBitmap == null) {
                ToastUtil.show(getString(R.string.wpa_is_wallpaper_loading))
                return@launch
            }
            binding.pb.isVisible = true
            val context = AppConfig.context
            // The !! relies on the null check above. setWallpaper gets the app-wide context rather
            // than this activity.
            val isSuccess = setWallpaper(context, wallpaperBitmap!!)
            binding.pb.isVisible = false
            val resultText = if (isSuccess) getString(R.string.wpa_apply_wallpaper_success)
            else getString(R.string.wpa_apply_wallpaper_failure)
            ToastUtil.show(resultText)
        }
    }

    private fun hideSystemUi() {
        val decorView = window.decorView
        val flags = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        // With immersive sticky set, a swipe shows the bars only briefly before they hide again.
        decorView.systemUiVisibility = flags
    }

    override fun initViews(savedInstanceState: Bundle?) {
        hideSystemUi()
        readIntentExtras()
        setupClickListeners()
        loadWallpaper()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The view lets go of the bitmap before it is recycled, so it does not draw a recycled
            // bitmap.
            binding.wallpaperView.setImageDrawable(null)
            wallpaperBitmap?.recycle()
            wallpaperBitmap = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
