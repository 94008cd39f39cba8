/*
 * Shows one day's schedule, chosen by the "week" argument, as a paged list of video cards, and
 * tapping a card opens its detail page. Each resume before any page has loaded triggers a refresh,
 * which requests the first page with cursor "0". Load-more then requests from the cursor the last
 * response returned. A success replaces or appends list data and sets the footer state. A failure
 * or error disables both refresh and load-more until the next resume re-enables refresh.
 */
package app.schedule.ui

import com.scwang.smart.refresh.layout.api.RefreshLayout
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.auth.vm.ScheduleVM
import app.dialog.BindingFragment
import app.net.buildApiResponseObserver
import app.ui.binding.RefreshRecyclerBinding
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.schedule.UpdateVideoList
import com.welmerel.cartoon.ui.activity.VideoDetailActivity
import stats.event.EventPage
import ui.page.FragmentPage
import ui.videolist.VideoCardAdapter
import util.ToastUtil

class DailyScheduleFragment : BindingFragment<RefreshRecyclerBinding>(R.layout.fragment_daily_schedule) {

	private val viewModel: ScheduleVM by viewModels()
	private val adapter = VideoCardAdapter { data ->
		VideoDetailActivity.start(requireContext(), data.videoId, EventPage.SCHEDULE)
	}
	/**
	 * Stays -1 when the fragment has no "week" argument, and is sent unchanged with every request.
	 */
	private var week: Int = -1
	private var loaded: Boolean = false
	/**
	 * Holds the cursor from the last loaded page, which load-more sends; every successful load,
	 * first page included, overwrites it.
	 */
	private var nextCursor: String = "0"

	val page: FragmentPage
		get() = FragmentPage.DailyScheduleFragmentPage

	override fun getPageInfo() = page

	override fun createBinding(view: View): RefreshRecyclerBinding {
		return RefreshRecyclerBinding.bind(view)
	}

	override fun initViews(savedInstanceState: Bundle?) {
		readWeekArgument()
		setupRecyclerView()
	}

	override fun onResume() {
		super.onResume()
		scrollToInitialPosition()
	}

	private fun setupRecyclerView() {
		binding.refresh.setOnRefreshListener(::onRefresh)
		binding.refresh.setOnLoadMoreListener(::onLoadMore)
		binding.rv.adapter = adapter
	}

	private fun onRefresh(refreshLayout: RefreshLayout) {
		loadPage("0")
	}

	private fun onLoadMore(refreshLayout: RefreshLayout) {
		loadPage(nextCursor)
	}

	private fun scrollToInitialPosition() {
		// Once any page has loaded, resuming keeps the current list instead of reloading it.
		if (loaded) return
		// An error disabled refresh, and autoRefresh does nothing while it is disabled.
		binding.refresh.setEnableRefresh(true)
		binding.refresh.autoRefresh(200)
	}

	private fun loadPage(start: String) {
		// Each call requests 20 items and delivers the result only while the fragment's view is
		// alive.
		viewModel.dailySchedule(week, start, 20).observe(viewLifecycleOwner, buildApiResponseObserver {
			onSuccess { _, _, data ->
				binding.refresh.setEnableRefresh(true)
				binding.refresh.finishRefresh()
				// When hasMore is false, the footer shows the no-more-data state instead of being
				// reset for another load.
				if (data!!.hasMore()) {
					binding.refresh.setEnableLoadMore(true)
					binding.refresh.finishLoadMore()
				} else {
					binding.refresh.finishLoadMoreWithNoMoreData()
				}
				onPageLoaded(start, data)
			}
			onFailure {
				binding.refresh.finishRefresh(false)
				binding.refresh.finishLoadMore(false)
				binding.refresh.setEnableRefresh(false)
				binding.refresh.setEnableLoadMore(false)
				ToastUtil.show(it)
			}
			onError { _, errorMsg ->
				binding.refresh.finishRefresh(false)
				binding.refresh.finishLoadMore(false)
				binding.refresh.setEnableRefresh(false)
				binding.refresh.setEnableLoadMore(false)
				ToastUtil.show(errorMsg)
			}
		})
	}

	private fun onPageLoaded(start: String, data: UpdateVideoList) {
		loaded = true
		nextCursor = data.next
		// A start cursor of "0" means the first page, which replaces the list
		if (start == "0") {
			adapter.setData(data.updateVideos)
			updateEmptyState()
		} else {
			adapter.addItems(data.updateVideos)
		}
	}

	private fun updateEmptyState() {
		// Only a first page with no items switches to the empty hint, because appended pages never
		// reach this check.
		if (adapter.data.isEmpty()) {
			binding.refresh.visibility = View.GONE
			binding.tvEmptyHint.visibility = View.VISIBLE
		}
	}

	private fun readWeekArgument() {
		week = requireArguments().getInt("week", -1)
	}

	companion object {

		/**
		 * Stores the day under the same "week" key that readWeekArgument reads, so a fragment
		 * built without this method gets week -1.
		 */
		fun create(week: Int): DailyScheduleFragment {
			val fragment = DailyScheduleFragment()
			val args = Bundle()
			args.putInt("week", week)
			fragment.arguments = args
			return fragment
		}

	}
}
