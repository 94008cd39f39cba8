package com.welmerel.cartoon.ui.activity

import log.Logger

class StringResultHandler(
    private val activity: PublishDynamicActivity
) : (String) -> Unit {

    /**
     * Logs the text, then dismisses loading; the activity stays open.
     */
    override fun invoke(it: String) {
        Logger.log(it)
        activity.dismissLoading()
    }
}
