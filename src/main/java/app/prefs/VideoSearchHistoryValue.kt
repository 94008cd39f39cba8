/*
 * Adapts SearchHistoryStore's videoSearchHistory entry to the ConfigStore getValue/setValue pair,
 * reading and writing the store directly with no copy kept here.
 */
package app.prefs

/**
 * Backed by the videoSearchHistory entry of SearchHistoryStore.
 */
object VideoSearchHistoryValue : ConfigStore() {
    override fun getValue(): String {
        return SearchHistoryStore.videoSearchHistory
    }

    override fun setValue(value: String) {
        SearchHistoryStore.videoSearchHistory = value
    }
}
