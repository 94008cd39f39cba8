package com.welmerel.cartoon.ui.activity

class InitConfigErrorHandler(
    private val activity: PublishDynamicActivity
) : (String) -> Unit {

    override fun invoke(message: String) {
        // A configuration failure shows the can't-publish hint with a fixed text; confirming it
        // closes the activity.
        PublishDynamicActivity.invokeShowCantPublishHint(activity, "无法发布吐槽！")
    }
}
