/*
 * Sends the watched-episode report: the video id, the episode number and a timestamp go to the
 * share service, both signed and encoded.
 */
package api

import app.api2.ShareApi
import app.net.NetworkModule
import app.sign.RequestSigner
import com.cartoon.http.response.ResponseResult
import h.OperateResult

/**
 * 观看统计上报 API
 */
object StatisticsApi {

    /**
     * The Retrofit service is created once, when this object is first used.
     */
    private val service = NetworkModule.Companion.client().create(ShareApi::class.java)

    /**
     * Reports that the video's episode (anthology) is being watched.
     */
    suspend fun uploadReport(videoId: String, anthology: Int): ResponseResult<OperateResult> {
        val map = hashMapOf<String, Any>("videoId" to videoId, "anthology" to anthology, "timestamp" to RequestSigner.timestamp())
        return service.reportOnline(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }
}
