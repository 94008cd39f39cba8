/*
 * Paging data for the posts board.
 */
package com.welmerel.cartoon.data.http.dynamic

/** One page of a partition's posts; next is the cursor of the following page. */
data class DynamicList(val list: List<Dynamic>, val next: String, val more: Int) {
    /**
     * Only exactly 1 counts; 2 would read as no more pages.
     */
    fun hasMore(): Boolean = more == 1
}

/** A posts board partition (tab). */
data class DynamicPartition(val id: Int, val name: String)
