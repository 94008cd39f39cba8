/*
 * Reports a share to the server. The ShareType value is sent as shareType with a timestamp, both
 * signed and encoded.
 */
package app.api

import app.net.NetworkModule
import app.sign.RequestSigner
import com.cartoon.http.response.ResponseResult
import h.OperateResult

/**
 * 分享上报 API
 */
object ShareApi {

    /** What was shared; value is what the server receives as shareType. */
    enum class ShareType(val value: Int) {
        SHARE_APP(1)
    }

    /**
     * This is the same service interface that api.StatisticsApi uses.
     */
    private val service = NetworkModule.Companion.client().create(app.api2.ShareApi::class.java)

    suspend fun getShareReport(shareType: ShareType): ResponseResult<OperateResult> {
        val map = hashMapOf<String, Any>("shareType" to shareType.value, "timestamp" to RequestSigner.timestamp())
        return service.fetchShareInfo(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }
}
