/*
 * Supplies four fragment pages to a ViewPager2 through FragmentStateAdapter, creating each page's
 * fragment when the pager asks for its position.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.home.DynamicFragment
import app.home.HomeFragment
import app.home.MyFragment
import app.home.ScheduleFragment

internal class MainPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    companion object {}

    /**
     * This count must stay in step with the branches in createFragment.
     */
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> HomeFragment.newInstance()
            1 -> ScheduleFragment.newInstance()
            // Position 3, or any higher index, reaches the else branch.
            2 -> MyFragment.newInstance()
            else -> DynamicFragment.newInstance()
        }
    }
}
