package app.init

import app.util.ProcessUtils
import app.task.TaskExecutor
import app.startup.Initializer
import android.app.Application
import app.stats.AnalyticsInitializer
import com.tencent.liteav.demo.superplayer.VodSuperInitializer
import playhistory.PrivacyAgreement

/**
 * 播放器 SDK 初始化器。
 *
 * 负责在 Application 启动时初始化 VodSuperInitializer（腾讯云播放 SDK）。
 */
object SuperPlayerInitializer : Initializer {

    /**
     * 是否已初始化。
     */
    private var initialized = false

    private fun initPlayer() {
        AnalyticsInitializer.initAnalytics()
    }

    /**
     * 如果尚未初始化，则在主进程中初始化 VOD SDK。
     */
    fun initIfNeeded(app: Application) {
        if (initialized) {
            return
        }
        // 仅在主进程初始化
        if (!ProcessUtils.isMainProcess(app)) {
            // Returns without setting the flag, so each later call checks the process again.
            return
        }
        initVodSdk(app)
        // The flag is set only after initVodSdk returns, so a call that throws leaves it false and
        // a later call tries again.
        initialized = true
    }

    /**
     * 初始化 VOD SDK，并通过 TaskExecutor 执行 initPlayer。
     */
    private fun initVodSdk(application: Application) {
        // 初始化播放器 SDK
        VodSuperInitializer.getInstance().init(application.applicationContext)
        TaskExecutor.getInstance().execute { initPlayer() }
    }

    override fun init(app: Application) {
        // Until the privacy agreement is accepted, the SDK is never initialized through this path.
        if (PrivacyAgreement.isAccepted) {
            initIfNeeded(app)
        }
    }

    override fun release() {}
}
