package com.welmerel.cartoon.ui.activity

import util.Logger

internal class ShowErrorCallback : (Int, String) -> Unit {

    /**
     * The integer code is ignored; only the message reaches the error log.
     */
    override fun invoke(p1: Int, errorMsg: String) {
        Logger.log(errorMsg)
    }
}
