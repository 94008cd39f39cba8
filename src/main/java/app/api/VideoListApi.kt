/*
 * Fetches the per-day update list through a shared ScheduleApi service. The arguments and a
 * timestamp go into one map, which RequestSigner both signs and encodes.
 */
package app.api

import app.api2.ScheduleApi
import app.net.NetworkModule
import app.sign.RequestSigner
import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.schedule.UpdateVideoList
import java.util.HashMap

/**
 * 视频相关 API 管理器
 */
object VideoListApi {

    @JvmField
    val service = NetworkModule.Companion.client()
        .create(ScheduleApi::class.java)

    /**
     * 番剧更新列表
     */
    suspend fun getUpdateVideoList(
        day: Int,
        next: String,
        size: Int
    ): ResponseResult<UpdateVideoList> {
        // The day, next and size values, plus the timestamp, all go into the one map that is
        // signed and encoded.
        val map = HashMap<String, Any>(4).apply {
            put("day", day)
            put("next", next)
            put("size", size)
            put("timestamp", RequestSigner.timestamp())
        }
        return service.fetchWeekUpdates(
            RequestSigner.sign(map),
            RequestSigner.encodeParams(map)
        )
    }
}
