package com.welmerel.cartoon.ui.activity

import androidx.lifecycle.lifecycleScope
import com.welmerel.cartoon.data.http.videodetail.danmuku.DanmuItem
import kotlinx.coroutines.launch

internal class MinuteDanmukuListCallback(
    private val activity: VideoDetailActivity,
    private val minute: Int,
) : (Int, String, List<DanmuItem>?) -> Unit {

    override fun invoke(p1: Int, p2: String, list: List<DanmuItem>?) {
        // A null or empty list has nothing to show and no item to check.
        if (list.isNullOrEmpty()) {
            return
        }
        // With no playing model there is no episode to match, so the result is dropped.
        val videoAnthology: Int = activity.binding.playerView.getPlayingModel()?.videoAnthology ?: return
        // Only the first item is checked, so one list covers one video and episode.
        val videoId = list[0].videoId
        val s2: String = activity.videoId
        // Only apply the danmaku if it still belongs to the video and episode being played
        if (videoId == s2 && list[0].anthology == videoAnthology) {
            activity.lifecycleScope.launch(
                block = InitMinuteDanmukuSuspendLambda(list, activity, minute)
            )
        }
    }
}
