/*
 * Gives the OS version, device model and Android ID as strings, read fresh on every access.
 */
package app.info

import android.os.Build
import android.provider.Settings
import config.AppConfig

object DeviceInfo {
    val osVersion: String get() = Build.VERSION.RELEASE
    val model: String get() = Build.MODEL
    val deviceId: String
        get() = Settings.Secure.getString(AppConfig.context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
