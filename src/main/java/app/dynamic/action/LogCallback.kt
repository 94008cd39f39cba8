package app.dynamic.action

import logging.Logger

/**
 * Passes the given string to Logger as is, one entry per call.
 */
val LogCallback: (String) -> Unit = { Logger.log(it) }
