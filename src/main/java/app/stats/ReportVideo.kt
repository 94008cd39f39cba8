/*
 * Pairs a video ID with an anthology number; data-class equality compares both fields.
 */
package app.stats

data class ReportVideo(
    val videoId: String,
    val anthology: Int
)
