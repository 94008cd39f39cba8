/*
 * Reads versionCode from AppConfig.appInfo afresh on each access, storing nothing itself.
 */
package app.storage

import config.AppConfig

/**
 * The installed app's version, which an offered update is compared with.
 */
object VersionStorage {
    val localVersionCode: Int get() = AppConfig.appInfo.versionCode
}
