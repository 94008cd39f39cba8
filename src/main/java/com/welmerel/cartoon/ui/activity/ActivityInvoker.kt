package com.welmerel.cartoon.ui.activity

/**
 * Wraps onActionRequested as a no-argument function, called once per invoke.
 */
class ActivityInvoker(private val activity: ScreenCastActivity) : () -> Unit {
    override fun invoke() = runActivityAction()
    private fun runActivityAction() = activity.onActionRequested()
}
