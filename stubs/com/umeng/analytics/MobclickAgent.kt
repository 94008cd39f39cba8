/*
 * Stand-in for Umeng's analytics agent (com.umeng.umsdk:asms), which is not served and would report
 * to Umeng's servers: it keeps the page-collection mode, records each event in memory, in order,
 * and calls no server.
 */
package com.umeng.analytics

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

object MobclickAgent {
    /**
     * Only AUTO exists here, whereas Umeng also offers MANUAL and legacy modes.
     */
    enum class PageMode { AUTO }

    /** One recorded event: its id and a copy of its parameters. */
    class Event(val id: String, val params: Map<String, Any>)

    var pageMode: PageMode? = null
        private set

    private val recorded = CopyOnWriteArrayList<Event>()

    val events: List<Event> get() = recorded

    fun setPageCollectionMode(mode: PageMode) {
        pageMode = mode
    }

    fun onEventObject(context: Context, eventId: String, params: Map<String, Any>) {
        recorded.add(Event(eventId, HashMap(params)))
    }
}
