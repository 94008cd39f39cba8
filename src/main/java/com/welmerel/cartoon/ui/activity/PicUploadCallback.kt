/*
 * Turns the uploader's list of picture addresses into UploadPic entries and forwards success or
 * failure to the wrapped callback.
 */
package com.welmerel.cartoon.ui.activity

import com.welmerel.cartoon.data.http.dynamic.SelectPic
import com.welmerel.cartoon.data.http.dynamic.UploadPic
import helper.CosHelper

/**
 * Pairs each uploaded picture address with the size of the picture it came from.
 */
class PicUploadCallback(
    private val pics: List<SelectPic>,
    private val callback: CosHelper.UploadCallback<List<UploadPic>>
) : CosHelper.UploadCallback<List<String>> {

    override fun onSuccess(data: List<String>) {
        // Pairing is by index, so differing counts are reported as a failure rather than mapped;
        // three pictures with two addresses fail here.
        if (data.size != pics.size) {
            // 上传时数据异常
            callback.onFailure("上传时数据异常")
            return
        }

        val sources = pics.mapIndexed { index, pic ->
            UploadPic(
                data[index],
                pic.width,
                pic.height
            )
        }
        callback.onSuccess(sources)
    }

    override fun onFailure(failureMsg: String) {
        callback.onFailure(failureMsg)
    }
}
