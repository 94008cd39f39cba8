/*
 * Error callback that logs only the message and drops the numeric code.
 */
package com.welmerel.cartoon.ui.activity

import util.Logger

object ErrorCallback : (Int, String) -> Unit {
    override fun invoke(code: Int, errorMsg: String) {
        Logger.log(errorMsg)
    }
}
