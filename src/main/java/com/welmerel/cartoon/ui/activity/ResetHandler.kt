/*
 * A no-argument callback that dismisses the activity's loading state.
 */
package com.welmerel.cartoon.ui.activity

class ResetHandler(
    private val activity: PublishDynamicActivity
) : () -> Unit {

    override fun invoke() {
        activity.dismissLoading()
    }
}
