/*
 * Shows a full-screen, swipeable list of wallpaper images passed in through intent extras, with
 * each page hosted by an ApplyWallpaperFragment. The companion start writes the list and the
 * starting page under the same keys that readIntentExtras reads. When the user taps apply, the
 * activity finds the current page's fragment and takes its bitmap. On API 24 and up it asks for a
 * wallpaper mode through ScreenActionSheet before calling setWallpaper inside lifecycleScope, with
 * a progress bar shown during the call.
 */
package com.welmerel.cartoon.ui.activity

import config.AppConfig
import app.comment.ScreenActionSheet
import app.ui.binding.ApplyWallpaperListBinding
import app.wallpaper.WallpaperMode
import app.wallpaper.setWallpaper
import app.wallpaper.apply.ApplyWallpaperFragment
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.wallpaper.WallpaperUrl
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.ToastUtil
import app.wallpaper.throttleClick

class ApplyWallpaperListActivity : BaseViewBindingActivity<ApplyWallpaperListBinding>() {

    /**
     * Set in readIntentExtras, so it must be assigned before initViewPager reads it or the
     * lateinit access throws.
     */
    private lateinit var imageUrls: ArrayList<WallpaperUrl>
    /**
     * Page the pager opens on, 0 when the extra is absent.
     */
    private var index: Int = 0


    override fun inflateBinding(layoutInflater: LayoutInflater): ApplyWallpaperListBinding {
        return ApplyWallpaperListBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        hideSystemUi()

        // Must run before initViewPager, which reads the fields filled here.
        readIntentExtras()
        initViewPager()
    }

    private fun hideSystemUi() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }


    private fun readIntentExtras() {
        // A missing extra becomes an empty list, which initViewPager then treats as an error and
        // finishes.
        imageUrls = intent.getParcelableArrayListExtra<WallpaperUrl>("imageUrls") ?: arrayListOf()
        index = intent.getIntExtra("index", 0)
    }


    private fun initViewPager() {
        // No adapter or click listeners are set on the empty path.
        if (imageUrls.isEmpty()) {
            finishWithMessage("图片列表为空")
        } else {
            binding.closeButton.throttleClick { onBackPressed() }
            binding.applyButton.throttleClick { applyCurrentWallpaper() }
            binding.wallpaperPager.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int {
                    return imageUrls.size
                }

                override fun createFragment(position: Int): Fragment {
                    val imageUrl = imageUrls[position]
                    return ApplyWallpaperFragment.newInstance(imageUrl)
                }
            }
            // Passing false jumps straight to the page with no scroll animation.
            binding.wallpaperPager.setCurrentItem(index, false)
        }
    }

    private fun applyCurrentWallpaper() {
        val adapter = binding.wallpaperPager.adapter!!
        // FragmentStateAdapter tags each fragment as "f" plus its item id, and the default item id
        // is the position, so page 3 maps to tag "f3".
        val itemId = adapter.getItemId(binding.wallpaperPager.currentItem)
        val fragment = supportFragmentManager.findFragmentByTag("f${itemId}")

        // The fragment may not be attached yet, so a missing tag shows a toast and stops.
        if (fragment == null) {
            ToastUtil.show("获取图片出错了")
            return
        }

        val bitmap = (fragment as ApplyWallpaperFragment).getBitmap()

        // A null bitmap means the page has not finished loading.
        if (bitmap == null) {
            ToastUtil.show("请等待图片加载完成")
            return
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            val dialog = ScreenActionSheet(this).apply {
                setOnAction { setMode ->
                    applyWallpaperReal(bitmap, setMode)
                }
            }
            dialog.show()
        }else{
            applyWallpaperReal(bitmap)
        }

    }

    /**
     * setMode is null on the pre-API-24 path, where no mode is chosen.
     */
    private fun applyWallpaperReal(bitmap: Bitmap, setMode: WallpaperMode? = null){
        lifecycleScope.launch(Dispatchers.Main) {
            // The progress bar stays visible until setWallpaper returns, then the outcome is shown
            // as a toast.
            binding.pb.visibility = View.VISIBLE
            val success = setWallpaper(AppConfig.context, bitmap, setMode)
            binding.pb.visibility = View.GONE
            val message = if (success) {
                getString(R.string.wpa_apply_wallpaper_success)
            } else {
                getString(R.string.wpa_apply_wallpaper_failure)
            }
            ToastUtil.show(message)
        }
    }

    companion object {
        fun start(context: Context, imageUrls: ArrayList<WallpaperUrl>, index: Int = 0) {
            val intent = Intent(context, ApplyWallpaperListActivity::class.java).apply {
                putParcelableArrayListExtra("imageUrls", imageUrls)
                putExtra("index", index)
            }
            context.startActivity(intent)
        }
    }
}
