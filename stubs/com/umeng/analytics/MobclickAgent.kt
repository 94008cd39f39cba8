/*
 * Stand-in for the Umeng analytics SDK's event API (com.umeng.analytics.MobclickAgent), which is
 * not served and reports to Umeng's servers: it records each event in memory, in order, and
 * sends nothing.
 */
package com.umeng.analytics

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

object MobclickAgent {

    enum class PageMode { AUTO, MANUAL }

    /** One recorded event: its id and a copy of its parameters. */
    class Event(val id: String, val params: Map<String, Any>)

    private var pageMode = PageMode.AUTO

    private val recorded = CopyOnWriteArrayList<Event>()

    val events: List<Event> get() = recorded

    fun setPageCollectionMode(mode: PageMode) {
        pageMode = mode
    }

    fun onEventObject(context: Context, eventId: String, params: Map<String, Any>) {
        recorded.add(Event(eventId, HashMap(params)))
    }
}
