/*
 * Keeps two independent plain-string histories, one for wallpaper searches and one for video
 * searches, in the SEARCH_HISTORY group. Each reads as an empty string until first set.
 */
package app.prefs

import app.storage.GroupMmkvStorage

object SearchHistoryStore {
    val storage = GroupMmkvStorage("SEARCH_HISTORY")

    var wallpaperSearchHistory: String
        get() = storage.getString("wallpaperSearchHistory","")
        set(value) = storage.putString("wallpaperSearchHistory",value)

    var videoSearchHistory: String
        get() = storage.getString("videoSearchHistory","")
        set(value) = storage.putString("videoSearchHistory",value)
}
