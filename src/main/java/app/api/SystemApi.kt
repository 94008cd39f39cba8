/*
 * Fetches the system notifications page by page, and their count for the bell badge, from the
 * message service.
 */
package app.api

import app.api2.MessageApi
import app.net.NetworkModule
import app.sign.RequestSigner
import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.system.SystemNotify

/**
 * 系统通知 API
 */
object SystemApi {

    private val service = NetworkModule.Companion.client().create(MessageApi::class.java)

    /**
     * start is the cursor the previous page returned ("0" for the first page).
     */
    suspend fun getSystemNotify(start: String, size: Int): ResponseResult<SystemNotify> {
        // The caller's start cursor is sent under the key next.
        val map = hashMapOf<String, Any>("next" to start, "size" to size, "timestamp" to RequestSigner.timestamp())
        return service.fetchMessages(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    /**
     * How many notifications the user has not listed yet.
     */
    suspend fun getSystemNotifyCount(): ResponseResult<Int> =
        service.fetchBellCount(RequestSigner.sign(hashMapOf("timestamp" to RequestSigner.timestamp())))
}
