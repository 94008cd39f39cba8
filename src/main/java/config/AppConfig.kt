package config

import android.app.Application
import android.content.Context
import app.info.AppInfo
import app.server.ServerConfig

/**
 * The application and its info, set once at start and read everywhere.
 */
object AppConfig {
    lateinit var application: Application

    val context: Context get() = application

    lateinit var appInfo: AppInfo
        private set

    /**
     * The server root, without the API address's closing "/"; its web pages (the privacy
     * policy...) are served under it.
     */
    val baseUrl: String get() = ServerConfig.getApiBaseUrl().removeSuffix("/")

    fun init(info: AppInfo) {
        appInfo = info
        application = info.application
    }
}
