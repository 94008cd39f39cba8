package com.welmerel.cartoon.ui.activity

import com.welmerel.cartoon.data.http.dynamic.PublishInitialization
import cos.CosHelper
import app.config.LoginSession

/**
 * Sets up the uploader, size limit and tag list from the publish configuration.
 */
class InitSuccessHandler(
    private val activity: PublishDynamicActivity
) : (Int, String, PublishInitialization?) -> Unit {

    override fun invoke(it: Int, errorMsg: String, that: PublishInitialization?) {
        // Throws if the configuration is null, so a successful call must carry one.
        val bucket = that!!.region
        val that_ = LoginSession
        val thing = that_.loginUser
        // Requires a logged-in user; the uploader is tied to that user's id, so a missing session
        // throws here.
        val that__ = CosHelper(
            bucket,
            that.realBuckName,
            that.realCosPath,
            thing!!.user.userId
        )
        PublishDynamicActivity.setCosHelper(activity, that__)
        // Passed on without conversion; the setter takes megabytes.
        val maxFileSizeMb = that.imageUploadMaxSize
        PublishDynamicActivity.setMaxFileSizeMb(activity, maxFileSizeMb)
        val that___ = PublishDynamicActivity.getPartitionAdapter(activity)
        that___.setData(that.tagList)
    }
}
