/*
 * Stand-in for Umeng's analytics agent (com.umeng.umsdk:asms), which is not served and would report
 * to Umeng's servers: it keeps the page-collection mode and calls no server.
 */
package com.umeng.analytics

object MobclickAgent {
    enum class PageMode { AUTO }

    var pageMode: PageMode? = null
        private set

    fun setPageCollectionMode(mode: PageMode) {
        pageMode = mode
    }
}
