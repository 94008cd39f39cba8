/*
 * A plain mutable record that ViewHistoryDatabase fills from, and writes to, its view_history
 * table field by field.
 */
package com.welmerel.cartoon.db

/**
 * One watched video in the view history, keyed by its videoId (uid): what the history list shows,
 * the episode watched last (anthology, with its title subTitle) and how far (progress of total
 * seconds), and when (timestamp, ms). selected is the history screen's choice and is not stored.
 */
class ViewHistory {
    var uid: String = ""
    var title: String = ""
    var cover: String = ""
    var content: String = ""
    var subTitle: String = ""
    var anthology: Int = 0
    var progress: Long = 0
    var total: Long = 0
    var timestamp: Long = 0
    /**
     * Not a column, so every record read back starts unselected.
     */
    var selected: Boolean = false
}
