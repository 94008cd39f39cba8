/*
 * Shows a tabbed pager of dynamic partitions loaded through DynamicVM, and switches between a
 * progress bar, the content area and a retry button as the request runs. initViews wires the tab
 * and retry listeners, starts the load and registers with EventBus; onDestroyView unregisters. A
 * successful response builds one DynamicListFragment page per partition, titles the tabs and sets
 * shouldRefresh, so a later ShowDynamicAndRefreshEvent scrolls back to the first page. Errors and
 * failures show the retry button, which repeats the same load.
 */
package app.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.auth.vm.DynamicVM
import app.dialog.BindingFragment
import app.dynamic.action.DynamicListFragment
import app.net.buildApiResponseObserver
import app.ui.binding.TabbedPagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jman.cartoon.R
import com.welmerel.cartoon.data.event.ShowDynamicAndRefreshEvent
import com.welmerel.cartoon.data.http.dynamic.DynamicPartition
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.page.FragmentPage

class DynamicFragment : BindingFragment<TabbedPagerBinding>(R.layout.fragment_dynamic) {

    companion object {
        fun newInstance() = DynamicFragment()
    }

    /**
     * Set to true only after partitions load; the event handler checks it so the pager is moved
     * only once an adapter exists.
     */
    var shouldRefresh = false

    /**
     * lastTab and lastTabTime together hold the previous selection for handleTabSelect; a time of
     * 0 means no selection is pending.
     */
    private var lastTab: TabLayout.Tab? = null
    private var lastTabTime = 0L

    val viewModel by viewModels<DynamicVM>()

    private fun showLoading() {
        binding.llDynamic.visibility = View.GONE
        binding.btnRetry.visibility = View.GONE
        binding.pb.visibility = View.VISIBLE
    }

    private fun showContent() {
        binding.llDynamic.visibility = View.VISIBLE
        binding.btnRetry.visibility = View.GONE
        binding.pb.visibility = View.GONE
    }

    private fun showRetry() {
        binding.llDynamic.visibility = View.GONE
        binding.btnRetry.visibility = View.VISIBLE
        binding.pb.visibility = View.GONE
    }

    // Remembers the last selected tab; selecting the same tab again within a second clears it.
    private fun handleTabSelect(tab: TabLayout.Tab) {
        // Example: if tab A is stored at t=5000 and A arrives again at t=5800, the gap is 800 ms,
        // which is within 1000 ms, so both fields reset.
        if (tab == lastTab && System.currentTimeMillis() - lastTabTime <= 1000L) {
            lastTab = null
            lastTabTime = 0L
        } else {
            lastTab = tab
            lastTabTime = System.currentTimeMillis()
        }
    }

    private fun setupListeners() {
        binding.btnRetry.setOnClickListener {
            // Retry reruns the whole load, which calls observe again on a fresh result from the
            // view model.
            observeData()
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    handleTabSelect(tab)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) { }
            override fun onTabReselected(tab: TabLayout.Tab?) { }
        })
    }

    private fun setupPager(partitions: List<DynamicPartition>) {
        binding.vp.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return DynamicListFragment.newInstance(partitions[position].id)
            }

            // Ids come from partition ids so the adapter can match saved fragment state to
            // partitions; two partitions sharing an id would be treated as one item.
            override fun containsItem(itemId: Long): Boolean {
                return partitions
                    .map { it.id.toLong() }
                    .contains(itemId)
            }

            override fun getItemCount(): Int {
                return partitions.size
            }

            override fun getItemId(position: Int): Long {
                return partitions[position].id.toLong()
            }
        }

        // Keeps every partition page alive once it is created, instead of rebuilding lists on
        // swipe.
        binding.vp.offscreenPageLimit = partitions.size

        // The mediator indexes partitions by the same position as the adapter, which keeps tab
        // titles aligned with their pages.
        TabLayoutMediator(binding.tabLayout, binding.vp) { tab, position ->
            tab.text = partitions[position].name
        }.attach()
    }

    private fun observeData() {
        showLoading()

        viewModel.getDynamicPartition()
            .observe(viewLifecycleOwner, buildApiResponseObserver {
                onSuccess { _, _, partitions ->
                    showContent()
                    // The !! throws if a success response carries null data.
                    setupPager(partitions!!)
                    shouldRefresh = true
                }

                onError { _, _ -> showRetry() }

                onFailure { showRetry() }
            })
    }

    override fun getPageInfo(): FragmentPage {
        return FragmentPage.DynamicFragmentPage
    }

    override fun createBinding(view: View): TabbedPagerBinding {
        return TabbedPagerBinding.bind(view)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setupListeners()
        observeData()
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Unregistering before the view is torn down stops events from reaching a stale binding.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showDynamicAndRefresh(event: ShowDynamicAndRefreshEvent) {
        if (shouldRefresh) {
            // Smoothly scrolls to position 0, the first partition.
            binding.vp.setCurrentItem(0, true)
        }
    }
}
