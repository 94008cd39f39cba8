package com.welmerel.cartoon.ui.activity

import com.welmerel.cartoon.data.http.videodetail.danmuku.DanmuItem
import kotlinx.coroutines.CoroutineScope

internal class LoadMinuteDanmukuSuspendLambda(
    private val data: List<DanmuItem>,
    private val activity: VideoDetailActivity,
    private val minute: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Converts each item to the player's simple form, then hands the whole list over for this
     * minute.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        activity.binding.playerView.initMinuteDanmuku(
            minute,
            data.map { it.toSimpleDanmuku() })
    }
}
