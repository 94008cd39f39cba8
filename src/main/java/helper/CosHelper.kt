package helper

import android.net.Uri
import android.util.Base64
import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.dynamic.UploadTmpSecret
import config.AppConfig
import json.JsonUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.UUID
import kotlin.concurrent.thread

/**
 * Uploads pictures to the picture store named by the upload settings: each file is sent with the
 * temporary token to credential.uploadUrl, under credential.cosPath, and the store answers with
 * the file's address.
 */
class CosHelper(private val credential: UploadTmpSecret) {

    interface UploadCallback<T> {
        fun onSuccess(data: T)
        fun onFailure(failureMsg: String)
    }

    private class StoreReply(val code: Int, val msg: String, val data: StoredFile?)

    private class StoredFile(val url: String)

    private val client = OkHttpClient()

    /**
     * Uploads uris one after another on a background thread and reports one address per uri, in
     * the same order, or the first failure; the callback runs on that thread.
     */
    fun uploadFiles(uris: List<Uri>, callback: UploadCallback<List<String>>) {
        thread(name = "cos-upload") {
            val urls = ArrayList<String>(uris.size)
            try {
                for (uri in uris) {
                    val bytes = AppConfig.context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
                    val body = JsonUtils.toJson(
                        mapOf(
                            "key" to credential.cosPath + UUID.randomUUID() + "." + (uri.lastPathSegment?.substringAfterLast('.', "jpg") ?: "jpg"),
                            "sessionToken" to credential.sessionToken,
                            "content" to Base64.encodeToString(bytes, Base64.NO_WRAP)
                        )
                    ).toRequestBody("application/json".toMediaType())
                    val reply = client.newCall(Request.Builder().url(credential.uploadUrl).post(body).build()).execute()
                        .use { JsonUtils.parseJson(it.body!!.string(), StoreReply::class.java) }
                    if (reply.code != ResponseResult.SUCCESS || reply.data == null) {
                        callback.onFailure(reply.msg)
                        return@thread
                    }
                    urls.add(reply.data.url)
                }
            } catch (e: Exception) {
                callback.onFailure(e.message ?: e.toString())
                return@thread
            }
            callback.onSuccess(urls)
        }
    }
}
