package app.dynamic.action

import logging.Logger

/**
 * The error code is discarded; only the message text is logged.
 */
val ErrorCallback: (Int, String) -> Unit = { _, errorMsg -> Logger.log(errorMsg) }
