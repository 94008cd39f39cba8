/*
 * Callers read the private fields only through the three getters.
 */
package com.welmerel.cartoon.data.http.collection

/**
 * One page of the user's collection: more > 0 when another page follows at cursor next.
 */
data class CollectionList(
    private val more: Int,
    private val next: String,
    private val myCollection: List<Collection>
) {
    /**
     * Any positive more means another page, e.g. 2 as well as 1.
     */
    fun hasMore(): Boolean = more > 0

    fun getNext(): String = next

    fun getMyCollection(): List<Collection> = myCollection
}
