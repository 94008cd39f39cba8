/*
 * Loads the wallpaper waterfall page by page through WallpaperVM and feeds it to
 * WallpaperWaterfallAdapter. nextPage holds the cursor from the last loaded page. Pull-to-refresh
 * and the first load ask for "0" and replace the list, while loading more asks for nextPage and
 * appends. A like tap goes through applaud, which changes the adapter only after the server
 * accepts.
 */
package com.welmerel.cartoon.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.auth.vm.WallpaperVM
import app.net.buildApiResponseObserver
import app.ui.binding.WallpaperListBinding
import app.wallpaper.throttleClick
import app.wallpaper2.WallpaperWaterfallAdapter
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.wallpaper.WaterfallWallpaper
import com.welmerel.cartoon.data.http.wallpaper.WaterfallWallpaperList
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import util.ToastUtil

/**
 * 壁纸页：瀑布流展示单张壁纸与壁纸合集，可点赞，标题栏右侧进入壁纸搜索
 */
class WallpaperListActivity : BaseViewBindingActivity<WallpaperListBinding>() {

    private val viewModel: WallpaperVM by viewModels()
    /**
     * The adapter reports each like tap with the tapped tile.
     */
    private val adapter = WallpaperWaterfallAdapter { applaud(it) }
    private var nextPage: String = "0"

    override fun inflateBinding(inflater: LayoutInflater) = WallpaperListBinding.inflate(inflater)

    override fun initViews(savedInstanceState: Bundle?) {
        with(binding.toolbar) {
            ivBack.setOnClickListener { onBackPressed() }
            tvTitle.setText(R.string.wpa_title)
            tvAction.setText(R.string.wpa_search)
            tvAction.visibility = View.VISIBLE
            tvAction.throttleClick { SearchWallpaperActivity.start(this@WallpaperListActivity) }
        }
        // Refreshing always restarts from the first cursor.
        binding.refresh.setOnRefreshListener { loadData("0") }
        binding.refresh.setOnLoadMoreListener { loadData(nextPage) }
        binding.recyclerView.adapter = adapter
        loadData("0")
    }

    /**
     * Page "0" reloads from the top and replaces the list; any other cursor appends.
     */
    private fun loadData(page: String) {
        // Asks for 20 items per page.
        viewModel.getWaterfallWallpaperList(page, 20).observe(this, buildApiResponseObserver<WaterfallWallpaperList> {
            onSuccess { _, _, data ->
                binding.refresh.finishRefresh(true)
                if (data!!.hasMore()) {
                    binding.refresh.finishLoadMore(true)
                } else {
                    // Tells the refresh layout that no more data follows.
                    binding.refresh.finishLoadMoreWithNoMoreData()
                }
                // Saved before the adapter changes; the next load more continues from here.
                nextPage = data.next
                if (page == "0") adapter.setData(data.list) else adapter.addItems(data.list)
            }
            onError { _, msg ->
                binding.refresh.finishRefresh(false)
                binding.refresh.finishLoadMore(false)
                ToastUtil.show(msg)
            }
            onFailure {
                binding.refresh.finishRefresh(false)
                binding.refresh.finishLoadMore(false)
                ToastUtil.show(it)
            }
        })
    }

    /**
     * Asks for the opposite of the tile's like state; the tile changes once the server accepts.
     */
    private fun applaud(wallpaper: WaterfallWallpaper) {
        // The wanted state: a liked tile asks for false.
        val applauded = !wallpaper.isLike
        viewModel.wallpaperApplaud(wallpaper.wallpaperId, applauded).observe(this, buildApiResponseObserver {
            // Uses the captured id and target state, so the adapter finds the tile by wallpaperId.
            onSuccess { _, _, _ -> adapter.updateApplaudState(wallpaper.wallpaperId, applauded) }
            onError { _, msg -> ToastUtil.show(msg) }
            onFailure { ToastUtil.show(it) }
        })
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, WallpaperListActivity::class.java))
        }
    }
}
