/*
 * Runs a video detail screen: it loads the detail for a video id, turns the episode list into
 * player models, resumes from the saved history position and fills the intro and comment tabs. The
 * player calls back into the activity on prepare, playing, progress, minute reached, error and
 * cast. Each callback updates the shared ViewHistory record, posts episode events over EventBus,
 * loads or sends danmaku, or applies the login watch limit. videoId, videoPlayList,
 * videoDetailInfo and currentSourceRoute are set by initData through loadVideoDetail, and
 * callbacks that read them depend on that having run. The small classes at the end carry network
 * results and episode lookups back to the player.
 */
package com.welmerel.cartoon.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.jman.cartoon.R
import com.welmerel.cartoon.data.event.ActivityVideoAnthologyChooseEvent
import com.welmerel.cartoon.data.event.FragmentVideoAnthologyChooseEvent
import com.welmerel.cartoon.data.http.videodetail.VideoAnthologyItem
import com.welmerel.cartoon.data.http.videodetail.VideoDetailInfo
import com.welmerel.cartoon.data.http.videodetail.danmuku.DanmuItem
import com.welmerel.cartoon.db.ViewHistory
import com.welmerel.cartoon.statistics.VideoPlayPageStatistics
import com.welmerel.cartoon.ui.base.BaseVideoPlayerActivity
import com.tencent.liteav.demo.superplayer.SuperPlayerModel
import com.tencent.liteav.demo.superplayer.SuperPlayerVideoId
import com.tencent.liteav.demo.superplayer.SuperPlayerView
import com.tencent.liteav.demo.superplayer.ui.view.DanmukuInputDialog
import app.ui.binding.VideoDetailBinding
import app.comment.ConfirmCancelDialog
import app.video.comment.VideoCommentFragment
import app.video.comment.VideoIntroFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.config.CommonConfigManager
import app.config.LoginSession
import app.config.LoginGuard.runIfLoggedIn
import app.net.buildApiResponseObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.stats.ReportVideo
import playhistory.PlayHistoryStore
import stats.event.Analytics
import stats.event.EventPage
import util.Logger
import util.ToastUtil
import vm.VideoDetailVM
import app.auth.vm.ViewHistoryVM
import widget.DimensionUtil

class VideoDetailActivity : BaseVideoPlayerActivity<VideoDetailBinding>() {

    /**
     * Supplies the detail, episode model, danmaku and error-report requests; each call returns
     * observable data that is observed against this activity.
     */
    private val detailViewModel: VideoDetailVM by viewModels()
    /**
     * Reads and inserts the ViewHistory record for this video.
     */
    private val historyViewModel: ViewHistoryVM by viewModels()
    private lateinit var videoPlayPageStatistics: VideoPlayPageStatistics
    private var toLoginDialog: ConfirmCancelDialog? = null

    lateinit var videoId: String
        private set
    private var pinTopCommentId: Long = 0L
    /**
     * One mutable record per open video: saveViewHistory, saveAnthology and saveProgress each
     * change fields on it and insert the whole object again.
     */
    private var viewHistory = ViewHistory()
    private lateinit var videoDetailInfo: VideoDetailInfo
    private var showHintJob: Job? = null
    /**
     * Built from the episode list in the same order. Both checkPlayLimit and onEvent binary-search
     * it by videoAnthology, so it must be sorted ascending by that value.
     */
    private lateinit var videoPlayList: List<SuperPlayerModel>

    /**
     * Falls back to true when no common config is loaded, so the limit stays on by default.
     */
    private var watchLimitOpen =
        CommonConfigManager.getCommonConfig()?.isWatchVideoLimitOpen ?: true

    /**
     * Set by switchSourceRoute, first from loadVideoDetail. Reading it through
     * getCurrentSourceRoute or acquireValidVideoModel before that throws, because it is lateinit.
     */
    private lateinit var currentSourceRoute: VideoDetailInfo.VideoSourceRoute

    override fun inflateBinding(layoutInflater: LayoutInflater): VideoDetailBinding =
        VideoDetailBinding.inflate(layoutInflater)

    /**
     * Registration comes first so fragment events are received, and the extras must be read before
     * initData uses videoId.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        setupPlayPageStatistics()
        readIntentExtras()
        initData()
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // intentionally does not save state
    }

    /**
     * Swaps the intent so readIntentExtras picks up the new id. The player is paused and its
     * callback detached so the old video's progress is not written into the fresh ViewHistory;
     * playCurrentAnthology attaches the callback again once the new detail has loaded.
     */
    fun reloadVideo(videoId: String) {
        val intent = Intent()
        intent.putExtra("videoId", videoId)
        intent.putExtra("pinTopCommentId", 0L)
        setIntent(intent)

        binding.playerView.onPause()
        binding.playerView.setPlayerViewCallback(null)
        viewHistory = ViewHistory()
        readIntentExtras()
        initData()
    }

    override fun onSendDanmuku(content: String, type: Int, color: String) {
        super.onSendDanmuku(content, type, color)
        runIfLoggedIn { sendDanmuku(content, type, color) }
    }

    /**
     * Sets the initial toggle icon and send-button visibility from the player's state. Later
     * changes happen in onDanmukuToggle, not in the click listener here.
     */
    private fun initDanmukuViews() {
        binding.danmukuLayout.visibility = View.VISIBLE
        val isOpen = binding.playerView.isDanmukuOpen
        binding.danmukuSendGroup.visibility = if (isOpen) View.VISIBLE else View.GONE
        val resourceId =
            if (isOpen) R.drawable.ic_danmuku_on else R.drawable.ic_danmuku_off
        binding.danmukuToggle.setImageResource(resourceId)

        binding.danmukuToggle.setOnClickListener {
            binding.playerView.onDanmukuToggle(!binding.playerView.isDanmukuOpen)
        }
        binding.sendDanmuku.setOnClickListener {
            // Sending requires login; a logged-out user is handled by runIfLoggedIn instead of
            // seeing the input dialog.
            runIfLoggedIn { showDanmukuInputDialog() }
        }
    }

    override fun onReachMinute(time: Int) {
        super.onReachMinute(time)
        // Danmaku are fetched one minute at a time as playback reaches each minute.
        loadDanmukuForMinute(time)
    }

    override fun onDanmukuToggle(isOpen: Boolean) {
        super.onDanmukuToggle(isOpen)
        if (isOpen) {
            binding.danmukuSendGroup.visibility = View.VISIBLE
            binding.danmukuToggle.setImageResource(R.drawable.ic_danmuku_on)
        } else {
            binding.danmukuSendGroup.visibility = View.GONE
            binding.danmukuToggle.setImageResource(R.drawable.ic_danmuku_off)
        }
    }

    override fun getPlayerView(): SuperPlayerView {
        return binding.playerView
    }

    override fun onError(code: Int, message: String) {
        super.onError(code, message)
        reportPlayFailure(code, message)
        ToastUtil.show(getString(R.string.vd_video_play_error))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Episode picked in a fragment. The selector compares the episode's position with each model's
     * videoAnthology; a negative search result means that episode is not in the play list, and
     * then nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FragmentVideoAnthologyChooseEvent) {
        if (isFinishing) return
        val position =
            videoPlayList.binarySearch(comparison = AnthologyIndexSelector(event))
        if (position < 0) return

        binding.playerView.playFromPlayerModelList(position)
    }

    /**
     * Maps the playing index back to its episode item, then records it in history, tells the
     * fragments which episode is playing and applies the watch limit. If the item is not found,
     * all three are skipped.
     */
    override fun onPlaying(videoLength: Long) {
        super.onPlaying(videoLength)
        val videoModel =
            findAnthologyItem(videoPlayList[binding.playerView.getPlayingIndex()]) ?: return
        saveAnthology(videoModel.anthologyTitle, videoModel.position)
        EventBus.getDefault().post(ActivityVideoAnthologyChooseEvent(videoModel))
        checkPlayLimit(videoId, videoModel.position)
    }

    /**
     * Skips position 0 and unchanged positions so repeated progress ticks do not insert the same
     * history again.
     */
    override fun onPlayProgress(current: Long, duration: Long) {
        super.onPlayProgress(current, duration)
        if (current == 0L) {
            return
        }
        if (current == viewHistory.progress) {
            return
        }
        saveProgress(current, duration)
    }

    /**
     * The player asks for a playable model for one episode on the current source route. Every path
     * ends in exactly one callback: onResult with a converted model, or onFailed for an empty
     * item, a failure or an error.
     */
    override fun acquireValidVideoModel(
        videoAnthology: Int,
        callback: SuperPlayerView.OnAcquireValidVideoModelCallback?
    ) {
        super.acquireValidVideoModel(videoAnthology, callback)
        detailViewModel.requestValidVideoModel(
            videoId,
            videoAnthology,
            currentSourceRoute.routeId
        ).observe(this, buildApiResponseObserver {
            onSuccess { _, _, item ->
                if (item != null) callback?.onResult(toSuperPlayerModel(item)) else callback?.onFailed()
            }
            onFailure { callback?.onFailed() }
            onError { _, _ -> callback?.onFailed() }
        })
    }

    override fun onPlayPrepare() {
        super.onPlayPrepare()
        showHintIfNeed()
    }

    /**
     * Pauses local playback and hands the whole episode list, the playing index and the progress
     * scaled by 1000 to the cast screen, together with the current route id.
     */
    override fun onScreenCast() {
        super.onScreenCast()
        runIfLoggedIn {
            binding.playerView.pausePlay()
            val videoList = videoPlayList.map {
                DlnaVideo(
                    videoId,
                    it.videoAnthology,
                    it.subTitle,
                    it.title
                )
            }
            val index = binding.playerView.getPlayingIndex()
            val progress = binding.playerView.getPlayingProgress()
            ScreenCastActivity.start(
                this,
                videoDetailInfo.videoDetail!!.name,
                videoDetailInfo.videoDetail!!.cover,
                ArrayList(videoList),
                index,
                (progress * 1000).toInt(),
                currentSourceRoute.routeId
            )
        }
    }

    companion object {
        /**
         * The extra keys must match those read in readIntentExtras. The analytics event records
         * the source page as soon as the activity is started.
         */
        fun start(
            context: Context,
            videoId: String,
            from: EventPage,
            pinTopCommentId: Long = 0L
        ) {
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra("videoId", videoId)
            intent.putExtra("pinTopCommentId", pinTopCommentId)
            context.startActivity(intent)
            Analytics.instance.trackVideoDetail(videoId, from.fromId, from.fromDesc)
        }
    }

    private fun readIntentExtras() {
        // A missing id becomes an empty string, which is then sent to the detail request as is.
        videoId = intent.getStringExtra("videoId") ?: ""
        pinTopCommentId = intent.getLongExtra("pinTopCommentId", 0L)
    }

    /**
     * A missing detail or episode list shows a dialog that only offers to close the screen.
     * Otherwise the order matters: info and the play list are stored first, the first route is
     * selected without restarting playback, then playback starts and danmaku views are set up.
     */
    private fun loadVideoDetail(info: VideoDetailInfo) {
        if (info.videoDetail == null || info.videoAnthology == null) {
            showVideoInvalidHint()
            return
        }
        videoDetailInfo = info
        videoPlayList = toSuperPlayerModelList(info.videoAnthology!!)
        saveViewHistory(
            info.videoDetail!!.videoId,
            info.videoDetail!!.name,
            info.videoDetail!!.cover,
            info.videoDetail!!.describe
        )
        setupViewPager(info)
        switchSourceRoute(info.videoDetail!!.routeList[0], false)
        playCurrentAnthology()
        initDanmukuViews()
    }

    private fun initData() {
        // History is awaited before the detail request, so playCurrentAnthology later sees the
        // saved episode and position.
        lifecycleScope.launch {
            val history = historyViewModel.getHistory(videoId)
            if (history != null) {
                viewHistory = history
            }

            // The loading view cannot be dismissed by the user; onComplete closes it on both
            // success and failure.
            showLoading(cancelable = false)
            detailViewModel.requestVideoDetail(videoId)
                .observe(this@VideoDetailActivity, buildApiResponseObserver {
                    onSuccess { _, _, info -> info?.let { loadVideoDetail(it) } }
                    onComplete { dismissLoading() }
                })
        }
    }

    private fun showVideoInvalidHint() {
        val dialog = ConfirmCancelDialog.newInstance(
            content = getString(R.string.vd_video_invalid_hint),
            showCancelBtn = false
        )
        dialog.setConfirmAction {
            this@VideoDetailActivity.finish()
        }
        dialog.show(supportFragmentManager, "showVideoInvalidHint")
    }

    /**
     * Shows one tab, intro only, unless comments are enabled globally and open for this video;
     * then a second tab holds comments. Titles are taken by pager position, so they line up with
     * createFragment.
     */
    private fun setupViewPager(info: VideoDetailInfo) {
        val titles = listOf("简介", "评论")
        val isCommentEnabled = CommonConfigManager.isCommentEnabled
        val isCommentOpen: Boolean = info.videoDetail!!.isCommentOpen()
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int =
                if (isCommentEnabled && isCommentOpen) 2 else 1

            override fun createFragment(position: Int): Fragment {
                return if (position == 0) VideoIntroFragment.newInstance(info) else
                    VideoCommentFragment.newInstance(
                        info.videoDetail!!.name, info.videoDetail!!.videoId,
                        pinTopCommentId
                    )
            }
        }

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                DimensionUtil.adjustPager(binding.pager)
            }
        })

        // Swiping is turned off; pages change only through the tabs.
        binding.pager.isUserInputEnabled = false
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = titles[position]
        }.attach()

        // A pinned comment id opens the comment tab directly, but only when that tab exists.
        if (isCommentEnabled && isCommentOpen && pinTopCommentId != 0L) {
            binding.pager.setCurrentItem(1)
        }
    }

    private fun setupPlayPageStatistics() {
        videoPlayPageStatistics = object : VideoPlayPageStatistics() {
            override val reportVideo: ReportVideo
                get() {
                    // Read on each report, so the value follows the playing episode; -1 stands for
                    // nothing playing.
                    val playingModel = binding.playerView.getPlayingModel()
                    val anthology = playingModel?.videoAnthology ?: -1
                    return ReportVideo(videoId, anthology)
                }
        }
        lifecycle.addObserver(videoPlayPageStatistics)
        // Started once per page; a reloaded video is reported through the same timer.
        videoPlayPageStatistics.startReporting()
    }

    /**
     * Resumes from history when the saved episode is in the list. For example, history episode 3
     * at progress 120 with episodes [1, 2, 3] starts at index 2 from 120. Episode 0, or an episode
     * not in the list, starts index 0 from 0.
     */
    private fun playCurrentAnthology() {
        if (videoPlayList.isEmpty()) return
        binding.playerView.setPlayerViewCallback(this)
        var i = 0
        var current = 0
        val anthology = viewHistory.anthology
        if (anthology != 0) {
            val index = videoPlayList.indexOfFirst { it.videoAnthology == viewHistory.anthology }
            if (-1 != index) {
                current = viewHistory.progress.toInt()
                i = index
            }
        }
        binding.playerView.playWithModelListNeedLicence(
            videoPlayList,
            true,
            i,
            current
        )
        val model = findAnthologyItem(videoPlayList[i]) ?: return
        // Posted sticky so fragments created after this call still receive the selected episode.
        EventBus.getDefault().postSticky(ActivityVideoAnthologyChooseEvent(model))
    }

    private fun findAnthologyItem(model: SuperPlayerModel): VideoAnthologyItem? {
        // Binary search by position, so the episode list must be sorted by position. Returns null
        // when no item matches.
        val index = videoDetailInfo.videoAnthology!!
            .binarySearch { it.position.compareTo(model.videoAnthology) }
        if (index < 0) return null
        return videoDetailInfo.videoAnthology!![index]
    }

    private fun toSuperPlayerModel(item: VideoAnthologyItem): SuperPlayerModel {
        val model = SuperPlayerModel()
        model.title = item.title
        model.subTitle = item.anthologyTitle
        model.videoAnthology = item.position
        model.videoType = item.flag
        // Cloud videos are addressed by app id, file id and signature; any other episode plays
        // from its plain url.
        if (item.isTXCloudVideo) {
            model.appId = item.tengXunUrl!!.appId
            model.videoId = SuperPlayerVideoId().apply {
                fileId = item.tengXunUrl.fileId
            }
            model.videoId.pSign = item.tengXunUrl.psign
        } else {
            model.url = item.url
        }
        return model
    }

    private fun toSuperPlayerModelList(list: List<VideoAnthologyItem>): List<SuperPlayerModel> {
        val result = ArrayList<SuperPlayerModel>()
        if (list.isNotEmpty()) {
            list.forEach {
                result.add(toSuperPlayerModel(it))
            }
        }
        return result
    }

    fun getCurrentSourceRoute(): VideoDetailInfo.VideoSourceRoute {
        return currentSourceRoute
    }

    private fun showToLoginHint() {
        // Any dialog already open is dismissed first so prompts do not stack.
        toLoginDialog?.dismissAllowingStateLoss()
        toLoginDialog = ConfirmCancelDialog.newInstance(
            content = getString(R.string.vd_to_login_hint),
            showCancelBtn = false
        )
        toLoginDialog?.setConfirmAction {
            LoginRegisterActivity.start(this)
        }
        toLoginDialog?.show(supportFragmentManager, "showToLoginHint")
    }

    /**
     * Logged-in users and a disabled limit skip everything. Index 0, index 1 and the last index in
     * the play list are always free. For example, with 10 episodes and no saved records, index 4
     * is recorded and plays; then index 5 finds one other record and pauses with the login prompt,
     * while index 4 again is already recorded and plays.
     */
    private fun checkPlayLimit(videoId: String, videoAnthology: Int) {
        if (!watchLimitOpen) return
        if (LoginSession.isLoggedIn()) return
        val anthology = videoPlayList.binarySearch { it.videoAnthology.compareTo(videoAnthology) }
        if (0 == anthology || 1 == anthology) {
            return
        } else if (videoPlayList.lastIndex == anthology) {
            return
        }

        val playRecord = PlayHistoryStore.SimplePlayHistory(videoId, videoAnthology)
        val histories = PlayHistoryStore.loadHistories()
        if (histories.playHistoriesList.contains(playRecord)) return

        // One other episode a day plays without login: it is recorded, and any further one prompts.
        if (histories.playHistoriesList.size > 0) {
            binding.playerView.pausePlay()
            showToLoginHint()
        } else {
            PlayHistoryStore.saveHistory(playRecord)
        }
    }

    /**
     * Restarting cancels a running hint job, so hints from an earlier prepare do not overlap. On a
     * metered network the data hint shows for 3 s, then after 2 s the warning shows for 3 s;
     * otherwise only the warning shows.
     */
    private fun showHintIfNeed() {
        if (showHintJob?.isActive == true) {
            showHintJob?.cancel()
        }
        showHintJob = lifecycleScope.launch {
            var isShowMobileData = true
            var isShowBeware = true
            // The metered-network check runs on the IO dispatcher; the text and visibility are
            // then changed back in the launching scope.
            withContext(Dispatchers.IO) {
                val connectivityManager =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                isShowMobileData = connectivityManager.isActiveNetworkMetered
            }
            if (isShowMobileData) {
                binding.mobileDataHint.text = getString(R.string.vd_is_mobile_data)
                binding.mobileDataHint.visibility = View.VISIBLE
                delay(3000)
                binding.mobileDataHint.visibility = View.GONE
                delay(2000)
            }
            if (isShowBeware) {
                binding.mobileDataHint.text = getString(R.string.vd_beware_of_fraud_hint)
                binding.mobileDataHint.visibility = View.VISIBLE
                delay(3000)
            }
            binding.mobileDataHint.visibility = View.GONE
        }
    }

    /**
     * Always stores the route so later model requests use it. With play set, the list restarts at
     * the same index and progress.
     */
    fun switchSourceRoute(sourceRoute: VideoDetailInfo.VideoSourceRoute, play: Boolean) {
        currentSourceRoute = sourceRoute
        if (play) {
            try {
                val index = binding.playerView.getPlayingIndex()
                val currentProgress = binding.playerView.getPlayingProgress()
                binding.playerView.playWithModelListNeedLicence(
                    videoPlayList, true,
                    index, currentProgress.toInt()
                )
            } catch (t: Throwable) {
                // playback failures while switching routes are ignored
            }
        }
    }

    /**
     * Results are handed to MinuteDanmukuListCallback, which applies them only if they still match
     * the playing episode; errors are just logged.
     */
    private fun loadDanmukuForMinute(minute: Int) {
        val model = binding.playerView.getPlayingModel() ?: return
        detailViewModel.loadMinuteDanmuList(videoId, model.videoAnthology, minute)
            .observe(this, buildApiResponseObserver {
                onSuccess(MinuteDanmukuListCallback(this@VideoDetailActivity, minute))
                onError(ShowErrorCallback())
            })
    }

    /**
     * The time sent with the danmaku is the playing progress scaled by 1000. The player shows it
     * only after the request succeeds; failures and errors are dropped.
     */
    private fun sendDanmuku(content: String, type: Int, color: String) {
        val model = binding.playerView.getPlayingModel()
        val progress = binding.playerView.getPlayingProgress()
        if (model == null) return
        detailViewModel.sendDanmu(
            videoId, model.videoAnthology, content, type,
            color, (progress * 1000).toLong()
        ).observe(this, buildApiResponseObserver {
            onSuccess(SendDanmukuCallback(this@VideoDetailActivity, content, type, color))
            onFailure { }
            onError { _, _ -> }
        })
    }

    private fun reportPlayFailure(code: Int, msg: String) {
        val playingModel = binding.playerView.getPlayingModel() ?: return
        detailViewModel.videoPlayErrorReport(
            videoId,
            playingModel.videoAnthology, playingModel.videoType, code, msg
        ).observe(this, buildApiResponseObserver { onError(ErrorCallback); onFailure(StringCallback) })
    }

    /**
     * Called only for new, non-zero positions from onPlayProgress.
     */
    private fun saveProgress(current: Long, duration: Long) {
        viewHistory.progress = current
        viewHistory.total = duration
        viewHistory.timestamp = System.currentTimeMillis()
        historyViewModel.insert(viewHistory)
    }

    private fun saveViewHistory(uid: String, title: String, cover: String, content: String) {
        viewHistory.uid = uid
        viewHistory.title = title
        viewHistory.cover = cover
        viewHistory.content = content
        viewHistory.timestamp = System.currentTimeMillis()
        historyViewModel.insert(viewHistory)
    }

    private fun saveAnthology(anthologyTitle: String, anthology: Int) {
        // A purely numeric title is wrapped, so "12" becomes "第 12 话"; any other title, such as
        // "SP", is stored as it is.
        viewHistory.subTitle =
            if (anthologyTitle.toIntOrNull() != null) "第 ${anthologyTitle} 话" else anthologyTitle
        viewHistory.anthology = anthology
        viewHistory.timestamp = System.currentTimeMillis()
        historyViewModel.insert(viewHistory)
    }

    private fun showDanmukuInputDialog() {
        val dialog = DanmukuInputDialog.newInstance()
        dialog.setOnInputListener { text, type, color ->
            sendDanmuku(text, type, color)
        }
        dialog.show(supportFragmentManager, "danmukuInputDialog")
    }
}

/**
 * Fits the onSuccess callback shape of code, message and data. An empty or null list, or no
 * playing model, ends here without changes.
 */
internal class MinuteDanmukuListCallback(
    private val activity: VideoDetailActivity,
    private val minute: Int,
) : (Int, String, List<DanmuItem>?) -> Unit {

    override fun invoke(code: Int, message: String, list: List<DanmuItem>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        val videoAnthology: Int = activity.binding.playerView.getPlayingModel()?.videoAnthology ?: return
        // Only the first item is checked, so one list covers one video and episode.
        // Only apply the danmaku if it still belongs to the video and episode being played
        if (list[0].videoId == activity.videoId && list[0].anthology == videoAnthology) {
            // Launched in the activity's lifecycle scope, so the work is cancelled when the
            // activity is destroyed.
            activity.lifecycleScope.launch(
                block = InitMinuteDanmukuSuspendLambda(list, activity, minute)
            )
        }
    }
}

internal class InitMinuteDanmukuSuspendLambda(
    private val data: List<DanmuItem>,
    private val activity: VideoDetailActivity,
    private val minute: Int,
) : suspend (CoroutineScope) -> Unit {

    // The player must be updated on the main thread
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main, LoadMinuteDanmukuSuspendLambda(data, activity, minute))
    }
}

/**
 * Converts each item to the player's simple form and loads them for that minute.
 */
internal class LoadMinuteDanmukuSuspendLambda(
    private val data: List<DanmuItem>,
    private val activity: VideoDetailActivity,
    private val minute: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.playerView.initMinuteDanmuku(
            minute,
            data.map { it.toSimpleDanmuku() })
    }
}

/**
 * Ignores the response values and shows the same content, type and color in the player once the
 * server accepts it.
 */
internal class SendDanmukuCallback(
    private val activity: VideoDetailActivity,
    private val content: String,
    private val type: Int,
    private val color: String,
) : (Int, String, Unit?) -> Unit {

    override fun invoke(code: Int, message: String, result: Unit?) {
        activity.binding.playerView.sendDanmuku(content, type, color)
    }
}

/**
 * Comparator for binarySearch: negative when the model's episode comes before the chosen one, zero
 * on a match and positive after it.
 */
internal class AnthologyIndexSelector(private val event: FragmentVideoAnthologyChooseEvent) :
    (SuperPlayerModel) -> Int {

    override fun invoke(model: SuperPlayerModel): Int = model.videoAnthology - event.anthologyItem.position

}

/**
 * Errors from the minute danmaku request are only logged; nothing is shown to the user.
 */
internal class ShowErrorCallback : (Int, String) -> Unit {

    override fun invoke(code: Int, errorMsg: String) {
        Logger.log(errorMsg)
    }
}
