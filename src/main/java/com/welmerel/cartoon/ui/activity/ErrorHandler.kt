package com.welmerel.cartoon.ui.activity

class ErrorHandler(
    private val activity: PublishDynamicActivity
) : (Int, String) -> Unit {

    /**
     * Both the code and the message go unchanged to the activity's failure handling.
     */
    override fun invoke(it: Int, errorMsg: String) {
        PublishDynamicActivity.invokeOnPublishFailed(activity, it, errorMsg)
    }
}
