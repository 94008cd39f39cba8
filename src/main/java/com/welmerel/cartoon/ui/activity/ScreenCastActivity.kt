/*
 * Runs a screen that casts a list of video episodes to a DLNA device, taking the name, cover,
 * episode list, index, progress and route id from its launch intent. Choosing a device in the
 * dialog calls playVideo, which asks the view model for the episode's play URL and passes the
 * result to CastItemCallback. A successful castVideo or play starts a two-second poll whose
 * listeners receive this activity. Every transport call goes through deviceStore, and its
 * playState() value chooses the branch for back, toggle, seek and status checks. Destruction
 * cancels the poll, unbinds the UPnP service and releases both manager singletons.
 */
package com.welmerel.cartoon.ui.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.activity.viewModels
import app.net.buildApiResponseObserver
import app.ui.binding.ScreenCastBinding
import cast.CastManager
import cast.DeviceManager
import cling.ClingManager
import cling.ClingResponse
import com.cartoon.dlna.service.ClingUpnpService
import com.jman.cartoon.R
import com.welmerel.cartoon.data.http.videodetail.VideoAnthologyItem
import com.welmerel.cartoon.ui.base.BaseViewBindingActivity
import control.DeviceStore
import control.ControlCallback
import app.video.comment.DeviceListDialog
import app.comment.ConfirmCancelDialog
import monitor.PlayerState
import monitor.PollTimer
import util.ToastUtil
import vm.VideoDetailVM
import java.util.ArrayList
import java.util.TimerTask
import util.Logger
import app.wallpaper.throttleClick
import app.wallpaper.load

/**
 * 投屏页面
 */
class ScreenCastActivity : BaseViewBindingActivity<ScreenCastBinding>() {
    // 视频名称
    private lateinit var mVideoName: String
    // 视频封面
    private lateinit var mVideoCover: String
    // 视频播放列表
    private lateinit var mDlnaVideos: List<DlnaVideo>
    // 当前播放位置
    private var playIndex: Int = 0

    // 当前播放进度
    private var playProgress: Int = 0
    // 线路ID
    private var sourceRouteId: Int = 0

    /**
     * Supplies the play URL lookup that playVideo observes before anything is cast.
     */
    private val viewModel: VideoDetailVM by viewModels()
    // ---------------------------------- 辅助 --------------------------------------
    // 投屏 播放器
    private val castManager = CastManager.getInstance()

    /**
     * Holds at most the one poll running; startPolling replaces it, and cancelTimer stops it
     * without clearing the reference.
     */
    private var timer: PollTimer? = null;
    // ---------------------------------- 状态信息 --------------------------------------
    private val playerState = PlayerState()
    /**
     * Every play, pause, seek, stop, cast and poll request is made through this store.
     */
    val deviceStore = DeviceStore()

    // ---------------------------------- 生命周期 --------------------------------------

    override fun inflateBinding(layoutInflater: LayoutInflater): ScreenCastBinding =
        ScreenCastBinding.inflate(layoutInflater)

    /**
     * readIntentExtras must run first because bindVideoInfo reads the lateinit fields and indexes
     * mDlnaVideos, and an unset lateinit field throws on read.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        readIntentExtras()
        bindVideoInfo()
        showDeviceDialog()
        bindCastService()
    }

    override fun onBackPressed() {
        showExitHint()
    }

    /**
     * All three cleanup steps share one try, so if unbindService throws, the two release calls
     * after it are skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelTimer()
        try {
            this.unbindService(serviceConnection)
            CastManager.getInstance().release()
            ClingManager.getInstance().release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun cancelTimer() {
        timer?.cancel()
    }


    companion object {
        /**
         * The extra keys must match those read in readIntentExtras, and playIndex must be a valid
         * index into dlnaVideos or the screen throws when it binds its views.
         */
        fun start(
            context: Context,
            videoName: String,
            videoCover: String,
            dlnaVideos: ArrayList<DlnaVideo>,
            playIndex: Int,
            playProgress: Int,
            sourceRouteId: Int
        ) {
            val intent = Intent(context, ScreenCastActivity::class.java).apply {
                putExtra("videoName", videoName)
                putExtra("videoCover", videoCover)
                putParcelableArrayListExtra("dlnaVideos", dlnaVideos)
                putExtra("currentPlayIndex", playIndex)
                putExtra("currentPlayProgress", playProgress)
                putExtra("currentSourceRouteId", sourceRouteId)
            }
            context.startActivity(intent)
        }
    }

    // --------------------------- 辅助方法 --------------------------------------
    // show 退出提示
    private fun showExitHint() {
        // Only state 1 asks before leaving. Confirm just finishes and leaves the device playing,
        // while cancel stops the cast and then finishes.
        if (1 == deviceStore.playState()) {
            ConfirmCancelDialog.newInstance(
                content = "退出后是否继续播放投屏视频",
                confirmTxt = "继续播放",
                cancelTxt = "取消播放",
                cancelable = true
            ).apply {
                this.setConfirmAction { finish() }
                this.setCancelAction { stopCast() }
            }.show(supportFragmentManager, "showExitHint")
        } else {
            finish()
        }
    }

    // show 设备投屏 弹窗
    private fun showDeviceDialog() {
        // Each selection replaces the device on the singleton, shows its friendly name and recasts
        // the current episode from the start.
        DeviceListDialog.create().apply {
            this.setOnDeviceSelectedListener { clingDevice ->
                CastManager.getInstance().setDevice(clingDevice)
                binding.currentDlnaDevice.text = clingDevice.device.details.friendlyName
                // 开始投屏
                playVideo(mDlnaVideos[playIndex])
            }
        }.show(supportFragmentManager, "selectDlnaDeviceDialog")
    }

    /**
     * The seek bar value is sent unchanged. On success, if the state is 2, playback is resumed,
     * which also restarts polling through play().
     */
    private fun seekTo(progress: Int) {
        deviceStore.seek(progress, object : ControlCallback<Any>() {
            override fun onSuccess(response: ClingResponse<Any>?) {
                Logger.log("ScreenCastActivity", "seek succ")
                if (2 == deviceStore.playState()) {
                    play()
                }
            }

            override fun onFailure(response: ClingResponse<Any>?) {
                Logger.log("ScreenCastActivity", "seek fail")
            }
        })
    }

    /**
     * The stop request passes no callback, so the screen closes without waiting for the device to
     * answer.
     */
    private fun stopCast() {
        deviceStore.stop(null)
        cancelTimer();
        finish()
    }

    // 10 秒后若播放已停止则停止轮询
    fun scheduleStatusCheck() {
        // The state is read once, 10000 ms after posting, not during the wait.
        binding.playControl.postDelayed({
            if (3 == deviceStore.playState()) {
                cancelTimer()
            }
        }, 10000)
    }

    // 按当前播放状态切换播放、暂停或重新投屏
    private fun togglePlay() {
        // Example: state 1 pauses, and states 3 or 5 recast the current episode only when a device
        // is set. Any other value, including 2, calls play().
        when (deviceStore.playState()) {
            1 -> {
                pause()
            }
            3, 5 -> {
                if (hasSelectedDevice()) {
                    playVideo(mDlnaVideos[playIndex])
                }
            }
            else -> {
                play()
            }
        }
    }

    // 每 2 秒轮询一次播放信息
    private fun startPolling() {
        // Cancel any earlier timer first so that repeated play or cast successes leave only one
        // poll running. A success that arrives after the screen is destroyed starts none.
        if (isDestroyed) return
        timer?.cancel()
        timer = PollTimer(2000L, object : TimerTask() {
            override fun run() {
                // Each tick sends two requests, and both listeners hold a reference to this
                // activity.
                deviceStore.getPositionInfo(ProgressListener(this@ScreenCastActivity))
                deviceStore.getTransportInfo(PlaybackStateListener(this@ScreenCastActivity))
            }
        })
        timer!!.start()
    }

    // -------------------展示投屏设备--------------------------------------
    // 检查是否已选择投屏设备
    private fun hasSelectedDevice(): Boolean {
        // Shows a toast and returns false when no device has been chosen, so the caller casts
        // nothing.
        if (null == castManager.getDevice()) {
            ToastUtil.show("请先选择投屏设备")
            return false
        }
        return true
    }

    // 投屏
    private fun playVideo(video: DlnaVideo) {
        // The loading indicator shown here is dismissed only in onComplete of the observer below.
        showLoading()
        // The play URL of this episode on the route is asked for first, and the URL that is cast
        // is the returned one. Loading is dismissed on completion whatever the outcome.
        viewModel.requestValidVideoModel(video.videoId, video.anthology, sourceRouteId)
            .observe(this, buildApiResponseObserver<VideoAnthologyItem> {
                // Failure and error do nothing beyond the completion handler dismissing loading.
                onSuccess(CastItemCallback(this@ScreenCastActivity))
                onFailure { }
                onError { _, _ -> }
                onComplete { dismissLoading() }
            })
    }

    /**
     * Casts the given URL as a new item. Callbacks may arrive off the main thread, so view changes
     * go through runOnUiThread.
     */
    fun castVideo(url: String) {
        deviceStore.castVideo(url, object : ControlCallback<Any>() {
            override fun onSuccess(response: ClingResponse<Any>?) {
                Logger.log("ScreenCastActivity", "playNew succ")
                runOnUiThread {
                    ToastUtil.show("投屏请求已发出，请等待投屏设备响应")
                    binding.playControl.showPlaying()
                }
                // Registers this activity with the cast singleton as the current player and
                // subscriber before polling starts.
                CastManager.getInstance().setPlaying(this@ScreenCastActivity)
                CastManager.getInstance().subscribe(this@ScreenCastActivity)
                startPolling()
            }

            // A failed cast is only logged; the play control keeps its previous look.
            override fun onFailure(response: ClingResponse<Any>?) {
                Logger.log("ScreenCastActivity", "playNew fail")
            }
        })
    }

    // 发起播放
    private fun play() {
        // On success the control shows playing and polling restarts, and startPolling cancels any
        // earlier timer first.
        deviceStore.play(object : ControlCallback<Any>() {
            override fun onSuccess(response: ClingResponse<Any>?) {
                Logger.log("ScreenCastActivity", "play succ")
                runOnUiThread {
                    binding.playControl.showPlaying()
                }
                startPolling()
            }

            override fun onFailure(response: ClingResponse<Any>?) {
                Logger.log("ScreenCastActivity", "play fail")

            }
        })
    }

    // 发起暂停
    private fun pause() {
        // Pausing leaves the poll timer running.
        deviceStore.pause(object : ControlCallback<Any>() {
            override fun onSuccess(response: ClingResponse<Any>?) {
                Logger.log("ScreenCastActivity", "pause succ")
                runOnUiThread {
                    binding.playControl.showPaused()
                }
            }

            override fun onFailure(response: ClingResponse<Any>?) {
                Logger.log("ScreenCastActivity", "pause fail")

            }
        })
    }


    // ---------------------------------- 配置UI --------------------------------------
    // 绑定展示视频信息
    private fun bindVideoInfo() = with(binding) {
        // 视频封面
        videoCoverImage.load(mVideoCover, placeholder = R.drawable.ic_placeholder_vertical)
        videoName.text = mVideoName
        // Throws if playIndex is outside the episode list.
        anthologyName.text = mDlnaVideos[playIndex].title
        // The exit icon shares the same confirmation path as the back button.
        exitImage.throttleClick {
            showExitHint()
        }
        selectDeviceHint.throttleClick {
            showDeviceDialog()
        }
        playControl.throttleClick {
            togglePlay()
        }
        progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Seeking happens only when a touch is released, so progress changed by code never
            // sends a seek. A null bar seeks to 0.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekTo(seekBar?.progress ?: 0)
            }
        })
        // add listener
        playerState.addListener(object : DeviceListener() {
            override fun onPlay() {
                Logger.log("ScreenCastActivity", "onPlay")
            }

            override fun onPause() {
                Logger.log("ScreenCastActivity", "onPause")
            }

            override fun onCompletion() {
                Logger.log("ScreenCastActivity", "onCompletion")
            }
        })

    }


    // 读取传递的数据
    private fun readIntentExtras() {
        intent.apply {
            // Missing text extras become empty strings, so the lateinit fields are always set.
            mVideoName = getStringExtra("videoName") ?: ""
            mVideoCover = getStringExtra("videoCover") ?: ""
            // The episode list is required: if the extra is missing, the non-null assertion throws
            // here.
            mDlnaVideos = intent.getParcelableArrayListExtra("dlnaVideos")!!
            // Missing numeric extras default to 0.
            playIndex = getIntExtra("currentPlayIndex", 0)
            playProgress = getIntExtra("currentPlayProgress", 0)
            sourceRouteId = getIntExtra("currentSourceRouteId", 0)
        }
    }

    // 绑定投屏服务
    private fun bindCastService() {
        val castIntent = Intent(this, ClingUpnpService::class.java)
        // BIND_AUTO_CREATE starts the service if needed, and setup continues in
        // onServiceConnected.
        bindService(castIntent, serviceConnection, BIND_AUTO_CREATE)
    }

    // --------------------------- 服务 --------------------------------------
    // 投屏服务
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast works only when the service returns its own LocalBinder, which means it
            // runs in the same process.
            val clingService = (service as ClingUpnpService.LocalBinder).service
            castManager.setService(clingService)
            castManager.setDeviceManager(DeviceManager())
            castManager.registry.addListener(playerState)
            ClingManager.getInstance().setDeviceListener(DlnaDeviceListener())
            // Search starts last so the registry and device listeners are already in place when
            // devices are found.
            castManager.searchDevices()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Only the service reference is cleared; the chosen device and the registered
            // listeners stay on the singletons.
            CastManager.getInstance().setService(null)
        }
    }

}
