package com.welmerel.cartoon.ui.activity

class InitFailureHandler(
    private val activity: PublishDynamicActivity
) : (Int, String) -> Unit {

    /**
     * The numeric code is dropped; only the message reaches the can't-publish hint.
     */
    override fun invoke(it: Int, errorMsg: String) {
        PublishDynamicActivity.invokeShowCantPublishHint(activity, errorMsg)
    }
}
