/*
 * Plain data holders for the publish flow: the setup it starts with, the upload settings, the
 * result id and picture sizes before and after upload.
 */
package com.welmerel.cartoon.data.http.dynamic

import android.net.Uri

/**
 * What the publish screen needs first: the partitions a post may go to, the largest picture in MB
 * and the upload settings.
 */
data class PublishInitialization(
    val partitionList: List<DynamicPartition>,
    val fileSize: Int,
    val credential: UploadTmpSecret
)

/**
 * Upload settings of the picture store: the address files are sent to, the folder they go in and
 * the temporary token that lets them in until expiredTime (ms).
 */
data class UploadTmpSecret(
    val uploadUrl: String,
    val cosPath: String,
    val sessionToken: String,
    val expiredTime: Long
)

/**
 * A single-field result: postId as a Long.
 */
data class PublishDynamicResult(val postId: Long)

/** An uploaded picture as a post carries it. */
data class UploadPic(val url: String, val width: Int, val height: Int)

/** A picked picture, ready to upload. */
data class SelectPic(val uri: Uri, val width: Int, val height: Int)
