package app.wallpaper

import androidx.annotation.StringRes
import config.AppConfig

/**
 * Reads the app's resources without a Context at hand.
 */
object ColorResolver {
    fun getString(@StringRes resId: Int): String = AppConfig.context.getString(resId)
}
