/*
 * Shows the collections of one wallpaper category, whose id and name arrive as Intent extras
 * packed by start(). The name fills the toolbar title, and pages are fetched through WallpaperVM
 * into CollectionAdapter. The refresh layout's pull and load-more gestures both go through
 * loadData, and the response callbacks close whichever animation is pending. Page "0" replaces the
 * list and updates the empty hint, while any other page appends. nextPage carries the cursor from
 * the last successful response into the next load-more.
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
import app.ui.binding.WallpaperCollectionListBinding
import app.wallpaper2.CollectionAdapter
import com.welmerel.cartoon.data.http.wallpaper.WallpaperCollectionList
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import util.Logger

/**
 * 壁纸专题列表页：根据分类 id 分页加载一组 collection
 */
class WallpaperCollectionListActivity : BaseViewBindingActivity<WallpaperCollectionListBinding>() {

    private val viewModel: WallpaperVM by viewModels()
    private val adapter = CollectionAdapter()

    /**
     * Stays -1 when the extra is missing and is then sent to the request unchanged.
     */
    private var categoryId: Int = -1
    private var categoryName: String = ""
    /**
     * "0" marks the first page. Later values come from data.next and change only on success, so a
     * failed load-more retries the same cursor.
     */
    private var nextPage: String = "0"

    override fun inflateBinding(inflater: LayoutInflater) =
        WallpaperCollectionListBinding.inflate(inflater)

    override fun initViews(savedInstanceState: Bundle?) {
        categoryId = intent.getIntExtra(EXTRA_CATEGORY_ID, -1)
        categoryName = intent.getStringExtra(EXTRA_CATEGORY_NAME).orEmpty()

        initToolbar()
        initRecyclerView()
        loadData("0")
    }

    private fun initToolbar() {
        with(binding.toolbar) {
            ivBack.setOnClickListener { onBackPressed() }
            tvTitle.text = categoryName
        }
    }

    private fun initRecyclerView() {
        binding.refresh.apply {
            setOnRefreshListener { loadData("0") }
            setOnLoadMoreListener { loadData(nextPage) }
        }
        binding.recyclerView.adapter = adapter
    }

    private fun loadData(page: String) {
        // The animation is skipped when a pull-to-refresh is already running, so only programmatic
        // reloads start it.
        if (page == "0" && !binding.refresh.isRefreshing) {
            binding.refresh.autoRefresh(400, 300, 1.0f, true)
        }
        // Each call asks for 20 items and observes a new LiveData tied to this activity's
        // lifecycle.
        viewModel.getWallpaperCollectionList(page, 20, categoryId).observe(this, buildApiResponseObserver<WallpaperCollectionList> {
            onSuccess { code, msg, data ->
                binding.refresh.finishRefresh(true)
                // When hasMore() is false, load-more stays disabled until a later response reports
                // more.
                if (data!!.hasMore()) {
                    binding.refresh.finishLoadMore(true)
                } else {
                    binding.refresh.finishLoadMoreWithNoMoreData()
                }
                applyPageResult(page, data)
            }
            onError { code, msg ->
                binding.refresh.finishRefresh(false)
                binding.refresh.finishLoadMore(false)
                Logger.log(msg)
            }
            onFailure {
                binding.refresh.finishRefresh(false)
                binding.refresh.finishLoadMore(false)
                Logger.log(it)
            }
        })
    }

    private fun applyPageResult(page: String, data: WallpaperCollectionList) {
        nextPage = data.next
        val isFirst = page == "0"
        if (isFirst) {
            adapter.setData(data.list)
            // The list can only become empty on a first-page result. When it does, the hint
            // shows over the refresh layout, which stays so the list can still be pulled to reload.
            updateEmptyView()
        } else {
            adapter.addItems(data.list)
        }
    }

    private fun updateEmptyView() {
        // This runs after setData, so it checks the list that just replaced the old one.
        binding.tvEmptyHint.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        private const val EXTRA_CATEGORY_ID = "categoryId"
        private const val EXTRA_CATEGORY_NAME = "categoryName"

        fun start(context: Context, categoryId: Int, categoryName: String) {
            val intent = Intent(context, WallpaperCollectionListActivity::class.java).apply {
                putExtra(EXTRA_CATEGORY_ID, categoryId)
                putExtra(EXTRA_CATEGORY_NAME, categoryName)
            }
            context.startActivity(intent)
        }
    }
}
