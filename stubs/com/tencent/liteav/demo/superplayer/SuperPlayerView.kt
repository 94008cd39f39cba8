/*
 * Stand-in for the SuperPlayer kit's player view (see SuperPlayerModel). It decodes and draws no
 * video. Given a model list and an index, it asks the callback for a playable model of that
 * episode, then reports prepare, playing and progress in whole seconds from the position it keeps,
 * one second per second of the main Looper's clock. Every episode lasts EPISODE_SECONDS; at the end
 * the next one in the list plays (after the last, the first again when the list loops). It pauses,
 * resumes and releases. Danmaku it is given show as text rows over the player when their second
 * comes and stay DANMUKU_SECONDS; they are hidden while danmaku is toggled off. Its one control is
 * the cast button. Only the members the app calls are here.
 */
package com.tencent.liteav.demo.superplayer

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class SuperPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnSuperPlayerViewCallback {
        fun onStartFullScreenPlay()
        fun onStopFullScreenPlay()
        fun onClickSmallReturnBtn()

        /** The player needs a playable model for the episode at this position (videoAnthology). */
        fun acquireValidVideoModel(fileIndex: Int, callback: OnAcquireValidVideoModelCallback?)
        fun onPlayProgress(curr: Long, duration: Long)
        fun onPlayPause(curr: Long)
        fun onPlayPrepare()
        fun onPlayLoading(curr: Long)
        fun onPlaying(curr: Long)
        fun onPlayEnd(curr: Long)
        fun onDanmukuToggle(open: Boolean)
        fun onError(error: Int, message: String)
        fun onScreenCast()
        fun onSendDanmuku(content: String, position: Int, color: String)
    }

    interface OnAcquireValidVideoModelCallback {
        fun onResult(model: SuperPlayerModel)
        fun onFailed()
    }

    private val clock = Handler(Looper.getMainLooper())
    private val tick = Runnable { tick() }
    private val statusView = TextView(context)
    private val danmukuLayer = LinearLayout(context)

    private var callback: OnSuperPlayerViewCallback? = null
    private val models = mutableListOf<SuperPlayerModel>()
    private var loopPlayList = false
    private var playingIndex = 0
    /** Seconds into the episode. */
    private var position = 0L
    /** Counts play requests, so a model that arrives for an older one is dropped. */
    private var request = 0
    /** Whether onPlaying was reported for the episode; a start held back by needToPause reports it on resume. */
    private var begun = false
    private var needToPause = false
    /** Danmaku of the loaded minutes still waiting for their second. */
    private val pending = mutableListOf<SimpleDanmuku>()

    var playerState = SuperPlayerDef.PlayerState.INIT
        private set

    /** The stand-in only plays in its window. */
    val playerMode = SuperPlayerDef.PlayerMode.WINDOW

    /** The stand-in has no paid-content view. */
    val isShowingVipView = false

    var isDanmukuOpen = true
        private set

    init {
        setBackgroundColor(Color.BLACK)
        statusView.setTextColor(Color.WHITE)
        statusView.gravity = Gravity.CENTER
        addView(statusView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        danmukuLayer.orientation = LinearLayout.VERTICAL
        addView(danmukuLayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        val cast = TextView(context)
        cast.text = "投屏"
        cast.setTextColor(Color.WHITE)
        cast.setPadding(24, 16, 24, 16)
        cast.setOnClickListener { callback?.onScreenCast() }
        addView(cast, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
        updateStatus()
    }

    fun setPlayerViewCallback(callback: OnSuperPlayerViewCallback?) {
        this.callback = callback
    }

    /** Plays models[index] from startPosition seconds; the list starts over after its end when isLoopPlayList. */
    fun playWithModelListNeedLicence(models: List<SuperPlayerModel>, isLoopPlayList: Boolean, index: Int, startPosition: Int) {
        this.models.clear()
        this.models.addAll(models)
        loopPlayList = isLoopPlayList
        play(index, startPosition.toLong())
    }

    fun playFromPlayerModelList(index: Int) {
        play(index, 0)
    }

    fun getPlayingIndex(): Int = playingIndex

    fun getPlayingModel(): SuperPlayerModel? = models.getOrNull(playingIndex)

    /** Seconds into the playing episode. */
    fun getPlayingProgress(): Float = position.toFloat()

    /** Back is consumed only to leave full screen, which the stand-in never enters. */
    fun dispatchBackPressed(): Boolean = false

    fun pausePlay() {
        if (playerState != SuperPlayerDef.PlayerState.PLAYING) return
        playerState = SuperPlayerDef.PlayerState.PAUSE
        clock.removeCallbacks(tick)
        updateStatus()
        callback?.onPlayPause(position)
    }

    fun onPause() {
        pausePlay()
    }

    fun onResume() {
        if (playerState != SuperPlayerDef.PlayerState.PAUSE) return
        playerState = SuperPlayerDef.PlayerState.PLAYING
        updateStatus()
        if (!begun) {
            begun = true
            callback?.onPlaying(position)
        }
        if (playerState == SuperPlayerDef.PlayerState.PLAYING) clock.postDelayed(tick, 1000)
    }

    /** While set, an episode that becomes ready waits paused for onResume. */
    fun setNeedToPause(needToPause: Boolean) {
        this.needToPause = needToPause
    }

    fun release() {
        clock.removeCallbacks(tick)
        request++
        playerState = SuperPlayerDef.PlayerState.END
        updateStatus()
    }

    fun resetPlayer() {
        release()
        models.clear()
        playingIndex = 0
        position = 0
        pending.clear()
        danmukuLayer.removeAllViews()
        playerState = SuperPlayerDef.PlayerState.INIT
        updateStatus()
    }

    fun onDanmukuToggle(open: Boolean) {
        isDanmukuOpen = open
        danmukuLayer.visibility = if (open) View.VISIBLE else View.GONE
        callback?.onDanmukuToggle(open)
    }

    /** The danmaku of one minute of the playing episode; they replace any given before for it. */
    fun initMinuteDanmuku(minute: Int, list: List<SimpleDanmuku>) {
        pending.removeAll { it.time / 60_000 == minute.toLong() }
        pending.addAll(list)
        showDanmukuOf(position)
    }

    /** The user's own danmaku: shown at once. */
    fun sendDanmuku(content: String, type: Int, color: String) {
        showDanmuku(SimpleDanmuku(content, type, color, position * 1000))
    }

    private fun play(index: Int, startPosition: Long) {
        clock.removeCallbacks(tick)
        val current = ++request
        playingIndex = index
        position = startPosition
        begun = false
        playerState = SuperPlayerDef.PlayerState.LOADING
        pending.clear()
        danmukuLayer.removeAllViews()
        updateStatus()
        val callback = callback ?: return
        val model = models.getOrNull(index) ?: return
        callback.onPlayLoading(position)
        callback.acquireValidVideoModel(model.videoAnthology, object : OnAcquireValidVideoModelCallback {
            override fun onResult(model: SuperPlayerModel) {
                if (current != request) return
                models[index] = model
                start()
            }

            override fun onFailed() {
                if (current == request) fail()
            }
        })
    }

    private fun start() {
        val model = models[playingIndex]
        if (model.url.isBlank() && model.videoId.fileId.isBlank()) return fail()
        playerState = SuperPlayerDef.PlayerState.PAUSE
        callback?.onPlayPrepare()
        if (!needToPause) onResume()
        callback?.onPlayProgress(position, EPISODE_SECONDS)
        showDanmukuOf(position)
    }

    private fun fail() {
        playerState = SuperPlayerDef.PlayerState.END
        updateStatus()
        callback?.onError(ERROR_NO_PLAYABLE_MODEL, "no playable source for this episode")
    }

    private fun tick() {
        if (playerState != SuperPlayerDef.PlayerState.PLAYING) return
        val callback = callback ?: return
        position++
        if (position >= EPISODE_SECONDS) return end(callback)
        updateStatus()
        callback.onPlayProgress(position, EPISODE_SECONDS)
        showDanmukuOf(position)
        if (playerState == SuperPlayerDef.PlayerState.PLAYING) clock.postDelayed(tick, 1000)
    }

    private fun end(callback: OnSuperPlayerViewCallback) {
        playerState = SuperPlayerDef.PlayerState.END
        callback.onPlayProgress(EPISODE_SECONDS, EPISODE_SECONDS)
        callback.onPlayEnd(EPISODE_SECONDS)
        when {
            playingIndex + 1 < models.size -> play(playingIndex + 1, 0)
            loopPlayList -> play(0, 0)
        }
    }

    /** Shows the danmaku due at this second and drops those that were shown long enough. */
    private fun showDanmukuOf(second: Long) {
        for (i in danmukuLayer.childCount - 1 downTo 0) {
            val shownAt = danmukuLayer.getChildAt(i).tag as Long
            if (second - shownAt >= DANMUKU_SECONDS || shownAt > second) danmukuLayer.removeViewAt(i)
        }
        val due = pending.filter { it.time / 1000 == second }
        pending.removeAll(due)
        due.forEach { showDanmuku(it) }
    }

    private fun showDanmuku(danmuku: SimpleDanmuku) {
        val row = TextView(context)
        row.text = danmuku.content
        // a colour the player cannot read shows white
        row.setTextColor(runCatching { Color.parseColor(danmuku.color) }.getOrDefault(Color.WHITE))
        row.tag = position
        danmukuLayer.addView(row)
    }

    private fun updateStatus() {
        val title = getPlayingModel()?.let { it.title + " " + it.subTitle }.orEmpty()
        statusView.text = "%s\n%s  %02d:%02d / %02d:%02d".format(
            title, playerState, position / 60, position % 60, EPISODE_SECONDS / 60, EPISODE_SECONDS % 60
        )
    }

    private companion object {
        /** How long every episode lasts, in seconds. */
        const val EPISODE_SECONDS = 24 * 60L
        /** How long a danmaku stays on screen, in seconds. */
        const val DANMUKU_SECONDS = 8L
        /** Reported through onError when an episode has no playable model. */
        const val ERROR_NO_PLAYABLE_MODEL = -2301
    }
}
