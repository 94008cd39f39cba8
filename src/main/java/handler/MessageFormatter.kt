package handler

import com.jman.cartoon.R
import config.AppConfig

/**
 * Turns the message of a request that could not complete into the text shown to the user.
 */
object MessageFormatter {
    fun describe(message: String): String =
        message.ifBlank { AppConfig.context.getString(R.string.network_error) }
}
