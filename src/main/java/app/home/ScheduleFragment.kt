package app.home

import app.dialog.BindingFragment
import app.schedule.ui.DailyScheduleFragment
import app.ui.binding.HomeTabsBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.schedule.UpdateWeekTime
import java.util.Calendar
import ui.page.FragmentPage

/**
 * Shows a seven-page pager with one DailyScheduleFragment per weekday, opened on today's page,
 * with today and tomorrow labelled specially in the tabs.
 */
class ScheduleFragment : BindingFragment<HomeTabsBinding>(R.layout.fragment_schedule) {

    companion object {
        fun newInstance(): ScheduleFragment = ScheduleFragment()
    }

    /**
     * Monday-first order, so a list position equals a pager and tab position, and position 0 holds
     * week 1.
     */
    private val weekTimes = listOf(
        UpdateWeekTime(1, "一"),
        UpdateWeekTime(2, "二"),
        UpdateWeekTime(3, "三"),
        UpdateWeekTime(4, "四"),
        UpdateWeekTime(5, "五"),
        UpdateWeekTime(6, "六"),
        UpdateWeekTime(7, "日"),
    )
    /**
     * Both indexes are computed once, when the fragment instance is constructed.
     */
    private val todayIndex: Int = getTodayIndex()
    private val tomorrowIndex: Int = getTomorrowIndex()

    override fun createBinding(view: View) = HomeTabsBinding.bind(view)

    private fun getTomorrowIndex(): Int {
        // Wraps Sunday (6) to Monday (0): on Sunday 6 + 1 = 7 becomes 0.
        val index = getTodayIndex() + 1
        return if (index > 6) 0 else index
    }

    // Maps Calendar's Sunday-first day of week to a Monday-first index 0..6
    private fun getTodayIndex(): Int {
        // Monday gives DAY_OF_WEEK 2, so 2 - 2 = 0; Sunday gives 1 - 2 = -1, which becomes 6.
        val index = Calendar.getInstance()[Calendar.DAY_OF_WEEK] - 2
        return if (index < 0) 6 else index
    }

    override fun initViews(bundle: Bundle?) = binding.run {
        viewPager.adapter = object : FragmentStateAdapter(this@ScheduleFragment) {
            override fun createFragment(pos: Int): Fragment {
                // Passes the week number 1..7, not the 0-based position.
                return DailyScheduleFragment.create(weekTimes[pos].week)
            }

            override fun getItemCount(): Int {
                return weekTimes.size
            }
        }
        // A limit of 7 keeps every other day's page alive, so swiping does not recreate them.
        viewPager.offscreenPageLimit = weekTimes.size
        // Jumps to today without animation before the mediator attaches, so the selected tab
        // follows it.
        viewPager.setCurrentItem(todayIndex, false)
        TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, pos: Int ->
            tab.text = if (pos == todayIndex) {
                "今"
            } else if (pos == tomorrowIndex) {
                "明"
            } else {
                weekTimes[pos].desc
            }
        }.attach()
    }

    override fun getPageInfo() = FragmentPage.ScheduleFragmentPage

}
