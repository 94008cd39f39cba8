package search

import app.prefs.ConfigStore
import json.JsonUtils

/**
 * Search history kept in one store entry as a JSON list of keywords, newest first.
 */
class SearchHistoryHelper(private val store: ConfigStore) {

    val history: List<String>
        get() = store.getValue().takeIf { it.isNotEmpty() }
            ?.let { JsonUtils.parseJsonList(it, String::class.java) }
            .orEmpty()

    /**
     * A keyword already in the history moves to the front.
     */
    fun add(keyword: String) {
        save(listOf(keyword) + (history - keyword))
    }

    fun remove(keyword: String) {
        save(history - keyword)
    }

    private fun save(keywords: List<String>) {
        store.setValue(JsonUtils.toJson(keywords))
    }
}
