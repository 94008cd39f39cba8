/*
 * Runs the activity's after-publish success step on every call, ignoring the code, message and
 * result passed in.
 */
package com.welmerel.cartoon.ui.activity

import com.welmerel.cartoon.data.http.dynamic.PublishDynamicResult

class PublishResultHandler(
    private val activity: PublishDynamicActivity
) : (Int, String, PublishDynamicResult?) -> Unit {

    override fun invoke(code: Int, message: String, result: PublishDynamicResult?) {
        PublishDynamicActivity.invokeDoAfterPublishSuccess(activity)
    }
}
