/*
 * The screen's state lives in items and nextPage. A pull to refresh reloads the banners and page
 * "0". Loading more asks for nextPage, and showPage rebuilds or extends items before telling the
 * adapter. The bell count is loaded again on every onResume, and hidden when no one is logged in.
 * Every request is observed with the view's lifecycle, so replies that arrive after the view is
 * gone are not delivered.
 */
package app.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.auth.vm.HomeViewModel
import app.auth.vm.SystemVM
import app.config.LoginGuard.runIfLoggedIn
import app.config.LoginSession
import app.dialog.BindingFragment
import app.home.ui.HomeBannerAdapter
import app.home.ui.HomeCategoryAdapter
import app.home.ui.HomeVideoAdapter
import app.net.buildApiResponseObserver
import app.ui.binding.HomeBinding
import app.wallpaper.throttleClick
import com.drakeet.multitype.MultiTypeAdapter
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.home.page.HomeCategory
import com.welmerel.cartoon.data.http.home.page.HomeItem
import com.welmerel.cartoon.data.http.home.page.HomePage
import com.welmerel.cartoon.ui.activity.SearchActivity
import com.welmerel.cartoon.ui.activity.SystemNotifyActivity
import com.welmerel.cartoon.ui.activity.VideoDetailActivity
import stats.event.EventPage
import ui.page.FragmentPage
import util.ToastUtil

/**
 * The home tab: banners over the recommended partitions, each a title row (its "more" opens the
 * partition's list) followed by its first videos, then "more content": every video, paged by the
 * server's cursor. The search bar opens the search screen; a banner or a video opens its detail.
 * The bell opens the notifications (login) and shows how many are unread.
 */
class HomeFragment : BindingFragment<HomeBinding>(R.layout.fragment_home) {

    companion object {
        fun newInstance() = HomeFragment()
    }

    /**
     * Serves the banner and home page requests.
     */
    private val viewModel by viewModels<HomeViewModel>()
    /**
     * Serves the unread notification count for the bell.
     */
    private val systemViewModel by viewModels<SystemVM>()
    /**
     * Its getData is read by the banner click handler, so a click resolves against the data last
     * refreshed.
     */
    private val bannerAdapter = HomeBannerAdapter()

    /** Title rows (HomeCategory.CategoryForDisplay) and videos (HomeItem), in display order. */
    private val items = ArrayList<Any>()
    /**
     * The adapter shares the same items list, so changes to items appear after
     * notifyDataSetChanged.
     */
    private val adapter = MultiTypeAdapter(items).apply {
        register(HomeCategoryAdapter())
        register(HomeVideoAdapter())
    }

    /** Cursor of the next page as the server returned it; "0" is the first page. */
    private var nextPage = "0"

    override fun getPageInfo() = FragmentPage.HomeFragmentPage

    override fun createBinding(view: View) = HomeBinding.bind(view)

    override fun initViews(savedInstanceState: Bundle?) {
        // On this tab the search bar is only an entry: a hint in place of the input.
        binding.searchLayout.etSearch.visibility = View.GONE
        binding.searchLayout.tvSearch.visibility = View.VISIBLE
        binding.searchLayout.root.throttleClick { SearchActivity.start(requireContext(), "") }
        // runIfLoggedIn opens notifications only for a logged-in user.
        binding.ivSystemNotify.throttleClick { runIfLoggedIn { SystemNotifyActivity.start(requireContext()) } }

        binding.banner.setAdapter(bannerAdapter).setOnPageClickListener { _, position ->
            VideoDetailActivity.start(requireContext(), bannerAdapter.getData()[position].videoId, EventPage.HOME_BANNER)
        }.create()

        // Title rows take the whole width, videos a third.
        binding.rv.layoutManager = GridLayoutManager(requireContext(), 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Example with spanCount 3: a HomeItem takes 1 span, so three videos share a row;
                // a title row takes all 3.
                override fun getSpanSize(position: Int) = if (items[position] is HomeItem) 1 else spanCount
            }
        }
        binding.rv.adapter = adapter
        binding.refresh.setOnRefreshListener {
            loadBanners()
            // A refresh always asks for the first page, which clears items in showPage.
            loadPage("0")
        }
        binding.refresh.setOnLoadMoreListener { loadPage(nextPage) }
        // Runs the refresh listener once at start, so the first banners and page load without a
        // pull.
        binding.refresh.autoRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Each time the tab comes back into view, such as after the notifications were listed.
        loadNotifyCount()
    }

    private fun loadNotifyCount() {
        // When logged out, no request is made and the badge is hidden.
        if (!LoginSession.isLoggedIn()) {
            binding.tvSystemNotifyCount.isVisible = false
            return
        }
        systemViewModel.loadSystemNotifyCount().observe(viewLifecycleOwner, buildApiResponseObserver {
            onSuccess { _, _, count ->
                binding.tvSystemNotifyCount.text = count.toString()
                // The badge shows only for a count above zero; zero keeps the text but hides it.
                binding.tvSystemNotifyCount.isVisible = count!! > 0
            }
        })
    }

    private fun loadBanners() {
        viewModel.homeBanner().observe(viewLifecycleOwner, buildApiResponseObserver {
            onSuccess { _, _, data -> binding.banner.refreshData(data!!.bannerList) }
        })
    }

    private fun loadPage(start: String) {
        viewModel.homePage(start, 20).observe(viewLifecycleOwner, buildApiResponseObserver {
            onSuccess { _, _, data ->
                binding.refresh.finishRefresh()
                // With no more data, load more stops offering further pages until the next
                // refresh.
                if (data!!.hasMore()) {
                    binding.refresh.finishLoadMore()
                } else {
                    binding.refresh.finishLoadMoreWithNoMoreData()
                }
                showPage(start, data)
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

    /** The first page replaces the list and brings the partitions; every page adds its videos. */
    @SuppressLint("NotifyDataSetChanged")
    private fun showPage(start: String, page: HomePage) {
        // Example: the first page with two partitions of 3 videos and 20 list videos gives 2
        // titles, 6 videos, the more-content title and 20 videos, 29 entries in all.
        nextPage = page.next
        if (start == "0") {
            items.clear()
            page.categoryList.forEach {
                items.add(it.getCategoryForDisplay())
                items.addAll(it.getCategoryVideoList())
            }
            // The "more content" title is added only when this first page has list videos under
            // it.
            if (page.list.isNotEmpty()) items.add(HomeCategory.CategoryForDisplay.buildMoreContentCategory())
        }
        // Runs for every page, so later pages only append videos.
        items.addAll(page.list)
        adapter.notifyDataSetChanged()
    }
}
