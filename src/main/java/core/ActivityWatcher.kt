package core

import android.app.Activity

/**
 * The activities alive now, oldest first.
 */
object ActivityWatcher {
    private val activities = mutableListOf<Activity>()

    fun onActivityCreated(activity: Activity) {
        activities.add(activity)
    }

    fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }
}
