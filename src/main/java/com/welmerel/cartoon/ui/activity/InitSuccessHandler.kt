package com.welmerel.cartoon.ui.activity

import com.welmerel.cartoon.data.http.dynamic.PublishInitialization
import helper.CosHelper

/**
 * Sets up the uploader, size limit and tag list from the publish configuration.
 */
class InitSuccessHandler(
    private val activity: PublishDynamicActivity
) : (Int, String, PublishInitialization?) -> Unit {

    override fun invoke(code: Int, message: String, initialization: PublishInitialization?) {
        // Throws if the configuration is null, so a successful call must carry one.
        val data = initialization!!
        if (data.partitionList.isEmpty()) {
            // The dialog cannot be dismissed, and confirming it closes the screen.
            PublishDynamicActivity.invokeShowCantPublishHint(activity, "无法发布动态,不存在可选分区!")
        }
        // 初始化 COS
        PublishDynamicActivity.setCosHelper(activity, CosHelper(data.credential))
        // Passed on without conversion; the setter takes megabytes.
        // The server limit only affects picker sessions opened after this point.
        PublishDynamicActivity.setMaxFileSizeMb(activity, data.fileSize)
        PublishDynamicActivity.getPartitionAdapter(activity).setData(data.partitionList)
    }
}
