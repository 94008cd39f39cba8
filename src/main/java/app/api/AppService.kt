/*
 * Sends the user's feedback text, with a timestamp, signed and encoded, to the user service's
 * sendAdvice call.
 */
package app.api

import app.api2.UserApi
import app.net.NetworkModule
import app.sign.RequestSigner
import com.cartoon.http.response.ResponseResult
import h.OperateResult

/**
 * APP 意见反馈 API
 */
object AppService {

    private val service = NetworkModule.Companion.client().create(UserApi::class.java)

    suspend fun appFeedback(content: String): ResponseResult<OperateResult> {
        val map = hashMapOf<String, Any>("content" to content, "timestamp" to RequestSigner.timestamp())
        return service.sendAdvice(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }
}
