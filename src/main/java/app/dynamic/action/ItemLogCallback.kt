package app.dynamic.action

import logging.Logger

/**
 * Logs each received string unchanged; the callback returns no value.
 */
val ItemLogCallback: (String) -> Unit = { Logger.log(it) }
