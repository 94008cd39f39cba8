/*
 * Supplies two fragment pages to a ViewPager2 through FragmentStateAdapter.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.tabs.FirstTabFragment
import app.tabs.SecondTabFragment

internal class SecondaryPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    companion object {}

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        // Only position 0 gets FirstTabFragment; position 1, or any other index, falls to the else
        // branch.
        return if (position == 0) {
            FirstTabFragment.newInstance()
        } else {
            SecondTabFragment.newInstance()
        }
    }
}
