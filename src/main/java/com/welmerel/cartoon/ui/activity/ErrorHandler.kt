/*
 * Forwards a publish failure's code and message unchanged to the activity's publish-failed
 * handler.
 */
package com.welmerel.cartoon.ui.activity

class ErrorHandler(
    private val activity: PublishDynamicActivity
) : (Int, String) -> Unit {

    override fun invoke(code: Int, errorMsg: String) {
        PublishDynamicActivity.invokeOnPublishFailed(activity, code, errorMsg)
    }
}
