/*
 * Base for video pages that host the SuperPlayerView returned by getPlayerView. It keeps the
 * screen on, lets the player handle back presses first, logs player callbacks and turns progress
 * reports into calls to onReachMinute at each whole minute. On pause it remembers whether playback
 * was already paused and then pauses the player. On resume it continues playback only if it was
 * not paused before leaving and no VIP view is showing. On destroy it releases the player. Every
 * hook calls getPlayerView again, so it must return the same view from onCreate onward.
 */
package com.welmerel.cartoon.ui.base

import util.Logger
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.tencent.liteav.demo.superplayer.SuperPlayerDef
import com.tencent.liteav.demo.superplayer.SuperPlayerView
import androidx.viewbinding.ViewBinding

/**
 * 视频播放Activity基类
 * 包含SuperPlayerView的通用处理和生命周期管理
 */
abstract class BaseVideoPlayerActivity<T : ViewBinding> : BaseViewBindingActivity<T>(), SuperPlayerView.OnSuperPlayerViewCallback {

    companion object {}

    // 记录上次进入后台时的播放状态
    var wasPaused: Boolean = false

    abstract fun getPlayerView(): SuperPlayerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    // 返回事件处理
    override fun onBackPressed() {
        // The player sees the back press first, and the activity handles it only when the player
        // returns false.
        if (getPlayerView().dispatchBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    // 返回按钮回调
    override fun onClickSmallReturnBtn() {
        onBackPressed()
    }

    // ======================== SuperPlayerView 回调实现 ========================

    override fun onStartFullScreenPlay() {
    }

    override fun onStopFullScreenPlay() {
    }

    override fun acquireValidVideoModel(fileIndex: Int, callback: SuperPlayerView.OnAcquireValidVideoModelCallback?) {
    }

    override fun onPlayProgress(curr: Long, duration: Long) {
        Logger.log("VideoPlayer", "播放进度：" + curr + " ,总时长：" + duration)
        // Progress is treated as seconds and may repeat a value, so each distinct second is
        // handled once. For example, curr 120 calls onReachMinute(2), and a second report of 120
        // does nothing.
        if (curr != lastProgressSeconds) {
            lastProgressSeconds = curr
            val progressMinutes = curr / 60
            // Only exact multiples of 60 trigger a call. Reports of 59 and then 61 reach no
            // minute, and curr 0 gives minute 0.
            if (curr % 60 == 0L) {
                onReachMinute(progressMinutes.toInt())
            }
        }
    }

    /**
     * Starts at -1 so the first report, even 0, differs and is processed.
     */
    var lastProgressSeconds = -1L

    // 到达每一分钟时触发
    // @param minute 当前是第几分钟
    open fun onReachMinute(minute: Int) {
        Logger.log("VideoPlayer", "到达第 $minute 分钟")
    }

    override fun onPlayPause(curr: Long) {
        Logger.log("VideoPlayer", "暂停播放:$curr")
    }

    override fun onPlayPrepare() {
        Logger.log("VideoPlayer", "准备播放")
        // The reset lets a new or replayed source report seconds already seen, including minute 0.
        lastProgressSeconds = -1L // 重置进度
    }

    override fun onPlayLoading(curr: Long) {
        Logger.log("VideoPlayer", "加载中:$curr")
    }

    override fun onPlaying(curr: Long) {
        Logger.log("VideoPlayer", "播放中:$curr")
    }

    override fun onPlayEnd(curr: Long) {
        Logger.log("VideoPlayer", "结束播放:$curr")
    }

    override fun onDanmukuToggle(open: Boolean) {
        Logger.log("VideoPlayer", "弹幕 ${if (open) "开启" else "关闭"}")
    }

    override fun onError(error: Int, message: String) {
        Logger.log("VideoPlayer", "播放失败")
    }

    override fun onScreenCast() {
        Logger.log("VideoPlayer", "点击了投屏")
    }

    override fun onSendDanmuku(content: String, position: Int, color: String) {
        Logger.log("VideoPlayer", "发送弹幕：$content")
    }

    // ======================== 生命周期方法 ========================

    override fun onPause() {
        super.onPause()
        // Read before the player's onPause is called, so it records the state as it was when the
        // page left.
        wasPaused = getPlayerView().playerState == SuperPlayerDef.PlayerState.PAUSE
        getPlayerView().onPause()
        getPlayerView().setNeedToPause(true)
    }

    override fun onResume() {
        super.onResume()
        if (getPlayerView().playerState == SuperPlayerDef.PlayerState.PLAYING
            || getPlayerView().playerState == SuperPlayerDef.PlayerState.PAUSE
        ) {
            // A page that was paused before going to the background stays paused after it returns.
            if (!getPlayerView().isShowingVipView && !wasPaused) {
                getPlayerView().onResume()
            }
        }
        // 维持沉浸式状态
        if (getPlayerView().playerMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            // In full screen the immersive flags are applied again each time the page returns.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
        getPlayerView().setNeedToPause(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        getPlayerView().release()
        // A player in FLOAT mode is released but not reset.
        if (getPlayerView().playerMode != SuperPlayerDef.PlayerMode.FLOAT) {
            getPlayerView().resetPlayer()
        }
    }

}
