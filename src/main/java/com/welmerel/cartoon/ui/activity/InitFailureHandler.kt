package com.welmerel.cartoon.ui.activity

class InitFailureHandler(
    private val activity: PublishDynamicActivity
) : (Int, String) -> Unit {

    /**
     * The numeric code and the message are dropped; the can't-publish hint shows a fixed text.
     */
    override fun invoke(code: Int, errorMsg: String) {
        PublishDynamicActivity.invokeShowCantPublishHint(activity, "无法发布吐槽！")
    }
}
