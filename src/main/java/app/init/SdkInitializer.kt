/*
 * Sets up the app's SDKs as an Initializer, but only in the main process. There, initAll runs
 * analytics, then MMKV storage, then the network module, in that order. Analytics gets an
 * AppConfig built on the AppContextProvider singleton, with fixed package, version and channel
 * values plus the app name from resources. The network module gets a NetworkConfig with the API
 * base URL, the common-header and logging interceptors, and LoginInvalidHandler.
 */
package app.init

import app.startup.Initializer
import android.app.Application
import app.http.CommonHeaders
import app.http.getLoggingInterceptor
import app.login.LoginInvalidHandler
import app.net.NetworkModule
import app.net.NetworkConfig
import app.storage.MmkvInitializer
import app.util.ProcessUtils
import config.AppConfig
import app.info.AppInfo.AppContextProvider
import app.server.ServerConfig
import com.jman.cartoon.R

/**
 * SDK 初始化编排器。
 *
 * 依次初始化埋点、网络与存储 SDK。
 */
object SdkInitializer : Initializer {

    /**
     * 初始化本地存储 SDK。
     */
    private fun initStorage(app: Application) {
        MmkvInitializer.initialize(app.applicationContext)
    }

    /**
     * 依次初始化埋点、本地存储和网络层（网络层的服务器环境存在本地存储里）。
     */
    private fun initAll(application: Application) {
        // 初始化埋点 SDK
        initAnalytics(application)
        // 初始化本地存储
        initStorage(application)
        // 初始化网络层
        initNetwork(application)
    }

    /**
     * 初始化网络框架 SDK。
     */
    private fun initNetwork(application: Application) {
        // ServerConfig.getApiBaseUrl() is read once, here, so storage has to be set up first if
        // the server environment is kept there.
        val networkConfig = NetworkConfig.Builder(
            application,
            ServerConfig.getApiBaseUrl()
        )
            .interceptors(listOf(CommonHeaders(), getLoggingInterceptor()))
            .handler(LoginInvalidHandler)
            .build()
        NetworkModule.init(networkConfig)
    }

    /**
     * 初始化数据埋点平台配置与 SDK。
     */
    private fun initAnalytics(app: Application) {
        val contextProvider = AppContextProvider
            .getInstance()
            .setApplication(app)
            .setPackageName("com.example.cartoon")
            .setDebugMode(false)
        // The name comes from string resources through the application context.
        val appName = app.applicationContext.getString(R.string.app_name)
        val appConfig = contextProvider
            .setAppName(appName)
            .setVersionCode(12)
            .setVersionName("1.4.2")
            .setChannel("google")
            .build()
        AppConfig.init(appConfig)
    }

    override fun init(app: Application) {
        // Only the main process runs initAll, so other processes get no analytics, network or
        // storage setup. The order is analytics, then storage, then network.
        if (ProcessUtils.isMainProcess(app)) {
            initAll(app)
        }
    }

    override fun release() {}
}
