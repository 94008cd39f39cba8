package com.welmerel.cartoon.ui.activity

import com.welmerel.cartoon.data.http.videodetail.danmuku.DanmuItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class InitMinuteDanmukuSuspendLambda(
    private val data: List<DanmuItem>,
    private val activity: VideoDetailActivity,
    private val minute: Int,
) : suspend (CoroutineScope) -> Unit {

    // The player must be updated on the main thread
    override suspend fun invoke(p1: CoroutineScope) {
        // Suspends until the loader finishes on Main; cancelling the launching lifecycle scope
        // also cancels this switch.
        withContext(Dispatchers.Main, LoadMinuteDanmukuSuspendLambda(data, activity, minute))
    }
}
