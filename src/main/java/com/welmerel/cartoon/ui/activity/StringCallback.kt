/*
 * Message callback that writes each received string to Logger.
 */
package com.welmerel.cartoon.ui.activity

import util.Logger

object StringCallback : (String) -> Unit {
    override fun invoke(message: String) {
        Logger.log(message)
    }
}
