package com.welmerel.cartoon.data.http.collection

data class CollectionList(
    val more: Int,
    val next: String,
    val myCollection: List<Collection>
) {
    fun hasMore(): Boolean = more > 0
}
