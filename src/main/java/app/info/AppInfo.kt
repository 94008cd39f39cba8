/*
 * Holds the app's fixed identity: package, debug flag, name, version and channel. It is built once
 * through the AppContextProvider builder, and the companion reads it back through
 * AppConfig.appInfo.
 */
package app.info

import android.app.Application
import config.AppConfig

/**
 * What the app says of itself in every request's headers; built at start by AppContextProvider.
 */
class AppInfo private constructor(
    val application: Application,
    val packageName: String,
    val debugMode: Boolean,
    val appName: String,
    val versionCode: Int,
    val versionName: String,
    val channel: String
) {

    /**
     * The builder starts with empty strings, 0 and false, so fields never set are sent with those
     * values.
     */
    class AppContextProvider private constructor() {
        /**
         * build reads this; calling build before setApplication throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var application: Application
        private var packageName = ""
        private var debugMode = false
        private var appName = ""
        private var versionCode = 0
        private var versionName = ""
        private var channel = ""

        fun setApplication(application: Application) = apply { this.application = application }
        fun setPackageName(packageName: String) = apply { this.packageName = packageName }
        fun setDebugMode(debugMode: Boolean) = apply { this.debugMode = debugMode }
        fun setAppName(appName: String) = apply { this.appName = appName }
        fun setVersionCode(versionCode: Int) = apply { this.versionCode = versionCode }
        fun setVersionName(versionName: String) = apply { this.versionName = versionName }
        fun setChannel(channel: String) = apply { this.channel = channel }

        fun build() = AppInfo(application, packageName, debugMode, appName, versionCode, versionName, channel)

        companion object {
            // Returns a new builder on every call, not a shared one.
            fun getInstance() = AppContextProvider()
        }
    }

    companion object {
        /**
         * These readers need AppConfig.appInfo to be set before they are called.
         */
        fun packageName() = AppConfig.appInfo.packageName
        fun versionCode() = AppConfig.appInfo.versionCode
        fun versionName() = AppConfig.appInfo.versionName
    }
}
