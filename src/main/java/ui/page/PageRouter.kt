/*
 * Holds a fixed list of three FragmentPage entries and declares add and remove entry points for
 * TrackedFragment.
 */
package ui.page

import app.dialog.TrackedFragment

class PageRouter() {

    private val pages = listOf<PageInfo>(
        FragmentPage.DailyScheduleFragmentPage,
        FragmentPage.ApplyWallpaperFragmentPage,
        FragmentPage.DynamicListFragmentPage
    )

    fun addFragment(fragment: TrackedFragment) {

    }

    fun removeFragment(fragment: TrackedFragment) {

    }

}
