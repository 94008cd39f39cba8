package com.welmerel.cartoon.ui.activity

class InitConfigErrorHandler(
    private val activity: PublishDynamicActivity
) : (String) -> Unit {

    override fun invoke(it: String) {
        // A configuration failure closes the activity, showing the reason after a fixed prefix.
        activity.finishWithMessage("初始化配置失败：$it")
    }
}
