/*
 * Both lookups go through AppConfig.context, so they work only once that context is available.
 */
package app.wallpaper

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import config.AppConfig

/**
 * Reads the app's resources without a Context at hand.
 */
object ColorResolver {
    fun getString(@StringRes resId: Int): String = AppConfig.context.getString(resId)

    /**
     * ContextCompat resolves the colour against that context's theme.
     */
    fun getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(AppConfig.context, resId)
}
