package com.welmerel.cartoon.ui.activity

import logging.Logger

/**
 * Forwards each message to Logger unchanged.
 */
object StringCallback : (String) -> Unit {
    override fun invoke(message: String) {
        Logger.log(message)
    }
}
