package com.welmerel.cartoon.ui.activity

import com.welmerel.cartoon.data.http.dynamic.PublishInitialization
import helper.CosHelper

/**
 * Sets up the uploader, size limit and tag list from the publish configuration.
 */
class InitSuccessHandler(
    private val activity: PublishDynamicActivity
) : (Int, String, PublishInitialization?) -> Unit {

    override fun invoke(it: Int, errorMsg: String, that: PublishInitialization?) {
        // Throws if the configuration is null, so a successful call must carry one.
        val data = that!!
        if (data.partitionList.isEmpty()) {
            // The dialog cannot be dismissed, and confirming it closes the screen.
            PublishDynamicActivity.invokeShowCantPublishHint(activity, "无法发布动态,不存在可选分区!")
        }
        // 初始化 COS
        val that__ = CosHelper(
            data.credential
        )
        PublishDynamicActivity.setCosHelper(activity, that__)
        // Passed on without conversion; the setter takes megabytes.
        // The server limit only affects picker sessions opened after this point.
        val maxFileSizeMb = data.fileSize
        PublishDynamicActivity.setMaxFileSizeMb(activity, maxFileSizeMb)
        val that___ = PublishDynamicActivity.getPartitionAdapter(activity)
        that___.setData(data.partitionList)
    }
}
