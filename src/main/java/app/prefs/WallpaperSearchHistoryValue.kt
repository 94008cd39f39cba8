/*
 * Maps this config value's reads and writes straight onto
 * SearchHistoryStore.wallpaperSearchHistory, holding no copy of its own.
 */
package app.prefs

/**
 * Backed by the wallpaperSearchHistory entry of SearchHistoryStore.
 */
object WallpaperSearchHistoryValue : ConfigStore() {
    override fun getValue(): String {
        return SearchHistoryStore.wallpaperSearchHistory
    }

    override fun setValue(value: String) {
        SearchHistoryStore.wallpaperSearchHistory = value
    }
}
