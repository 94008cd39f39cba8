package app.dynamic.action

import logging.Logger

/**
 * code is bound but never read; only errorMsg reaches the log.
 */
val ErrorLogCallback: (Int, String) -> Unit = { code, errorMsg -> Logger.log(errorMsg) }
