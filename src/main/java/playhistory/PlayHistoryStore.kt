/*
 * Keeps one day's list of played episodes in a single key-value entry, as a date, a separator and
 * a JSON list. Reading gives an empty list for today and clears the entry once its date is not
 * today. Saving reads the entry first, skips duplicates and rewrites the whole entry.
 */
package playhistory

import app.storage.KeyValueStore
import common.formatDate
import json.JsonUtils

object PlayHistoryStore {
    fun loadHistories(): SimplePlayHistories {
        val todayDate = formatDate(System.currentTimeMillis())
        val historyJson = KeyValueStore.DEFAULT.getString("no_login_play_history", "")!!
        if (historyJson.isBlank()) {
            return SimplePlayHistories(todayDate, emptyList())
        }
        // Stored as "<date>^#^<json>"; histories from another day are dropped
        val parts = historyJson.split("^#^")
        val storedDate = parts[0]
        val storedJson = parts[1]
        if (storedDate != todayDate) {
            KeyValueStore.DEFAULT.putString("no_login_play_history", "")
            return SimplePlayHistories(todayDate, emptyList())
        }
        val histories = JsonUtils.parseJsonList(storedJson, SimplePlayHistory::class.java)
        return SimplePlayHistories(storedDate, histories)
    }

    fun saveHistory(history: SimplePlayHistory) {
        val stored = loadHistories()
        val histories = stored.playHistoriesList.toMutableList()
        // Data-class equality compares videoId and anthology, so ("a1", 3) saved twice stays one
        // entry.
        if (histories.contains(history)) {
            return
        }
        histories.add(history)
        val newJson = JsonUtils.toJson(histories)
        KeyValueStore.DEFAULT.putString(
            "no_login_play_history",
            stored.date + "^#^" + newJson
        )
    }

    data class SimplePlayHistories(
        val date: String,
        val playHistoriesList: List<SimplePlayHistory>
    )

    data class SimplePlayHistory(
        val videoId: String,
        val anthology: Int
    )
}
