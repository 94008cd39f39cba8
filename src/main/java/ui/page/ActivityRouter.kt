/*
 * Declares add and remove entry points for BaseActivity, next to a private list of PageInfo
 * entries.
 */
package ui.page

import com.welmerel.cartoon.ui.base.BaseActivity

class ActivityRouter {

    private val tabs = listOf<PageInfo>()

    fun addActivity(activity: BaseActivity) {

    }

    fun removeActivity(activity: BaseActivity) {

    }

}
