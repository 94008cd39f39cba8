/*
 * A danmaku entry as received, converted for the player by toSimpleDanmuku.
 */
package com.welmerel.cartoon.data.http.videodetail.danmuku

import com.tencent.liteav.demo.superplayer.SimpleDanmuku

/**
 * One danmaku of an episode: its text, type and colour, and when it shows (ms into the episode).
 */
data class DanmuItem(
    val videoId: String,
    val anthology: Int,
    val content: String,
    val type: Int,
    val color: String,
    val time: Long
) {
    /**
     * Only content, type, colour and time go to the player; videoId and anthology are left out.
     */
    fun toSimpleDanmuku(): SimpleDanmuku = SimpleDanmuku(content, type, color, time)
}
