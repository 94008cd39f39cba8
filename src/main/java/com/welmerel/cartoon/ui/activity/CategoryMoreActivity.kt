/*
 * Shows a paged list of video cards for one category. The companion's open starts it with the
 * category id and name as extras. initViews reads those extras, sets up the toolbar and list, then
 * asks for the first page. Each request goes through the view model's category call, whose
 * observer stops the refresh and load-more indicators and then replaces or appends adapter data.
 * nextPage carries the server's cursor between loads.
 */
package com.welmerel.cartoon.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.auth.vm.HomeViewModel
import app.net.buildApiResponseObserver
import app.ui.binding.CategoryMoreBinding
import com.welmerel.cartoon.data.http.home.category.Category
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import stats.event.EventPage
import util.ToastUtil
import ui.videolist.VideoCardAdapter

class CategoryMoreActivity : BaseViewBindingActivity<CategoryMoreBinding>() {

    companion object {
        fun open(context: Context, categoryId: Int, categoryName: String) {
            val intent = Intent(context, CategoryMoreActivity::class.java)
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("categoryName", categoryName)
            context.startActivity(intent)
        }
    }

    private val viewModelLazy by viewModels<HomeViewModel>()

    /**
     * Tapping a card opens VideoDetailActivity with the item's videoId, tagged with CATEGORY_MORE
     * as the source page.
     */
    private val categoryAdapter = VideoCardAdapter {
        VideoDetailActivity.start(this, it.videoId, EventPage.CATEGORY_MORE)
    }

    /**
     * Stays -1 when the extra is absent, since that is the getIntExtra default, and is then sent
     * unchanged in every request.
     */
    private var categoryId: Int = -1
    private var categoryName: String = ""

    // Cursor of the next page as returned by the server; "0" is the first page
    private var nextPage: String = "0"

    override fun inflateBinding(layoutInflater: LayoutInflater): CategoryMoreBinding {
        return CategoryMoreBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        readIntentExtras()
        setupViews()
        loadPage("0")
    }

    private fun setupViews() {
        initToolbar()
        initRecyclerView()
    }

    private fun readIntentExtras() {
        categoryId = intent.getIntExtra("categoryId", -1)
        categoryName = intent.getStringExtra("categoryName") ?: ""
    }

    private fun initToolbar() {
        binding.toolbar.ivBack.setOnClickListener { onBackPressed() }
        binding.toolbar.tvTitle.text = categoryName
    }

    private fun initRecyclerView() {
        binding.refresh.setOnRefreshListener { loadPage("0") }
        binding.refresh.setOnLoadMoreListener { loadPage(nextPage) }

        binding.recyclerView.run {
            adapter = categoryAdapter
        }
    }

    /**
     * For "0" while not refreshing, autoRefresh fires the refresh listener, which calls
     * loadPage("0") again with isRefreshing true, so the request runs once and the indicator
     * shows. Any other cursor is requested directly.
     */
    private fun loadPage(page: String) {
        // Show the refresh indicator when the first page is requested and not already refreshing
        if (page == "0" && !binding.refresh.isRefreshing) {
            binding.refresh.autoRefresh()
            // Its refresh listener requests the page.
            return
        }

        // Asks for 20 items per page; every call attaches a new observer tied to this activity's
        // lifecycle.
        viewModelLazy.category(categoryId, page, 20).observe(this, buildApiResponseObserver {
            onSuccess { _, _, category ->
                binding.refresh.finishRefresh(true)
                // hasMore decides whether load-more ends normally or is marked as having no more
                // data.
                if (category!!.hasMore()) {
                    binding.refresh.finishLoadMore(true)
                } else {
                    binding.refresh.finishLoadMoreWithNoMoreData()
                }
                applyCategory(page, category)
            }
            onError { _, errorMsg ->
                binding.refresh.finishRefresh(false)
                binding.refresh.finishLoadMore(false)
                ToastUtil.show(errorMsg)
            }
            onFailure {
                binding.refresh.finishRefresh(false)
                binding.refresh.finishLoadMore(false)
                ToastUtil.show(it)
            }
        })
    }

    private fun applyCategory(page: String, data: Category) {
        // Every successful response sets the cursor, including a first-page reload, so
        // pull-to-refresh restarts paging from the server's new next value.
        nextPage = data.next
        if (page == "0") {
            categoryAdapter.setData(data.list)
            showEmptyView()
        } else {
            categoryAdapter.addItems(data.list)
        }
    }

    /**
     * Called only after a first-page load; visibility changes only when the adapter holds no
     * items.
     */
    private fun showEmptyView() {
        if (categoryAdapter.data.isEmpty()) {
            binding.refresh.visibility = View.GONE
            binding.tvEmptyHint.visibility = View.VISIBLE
        }
    }
}
