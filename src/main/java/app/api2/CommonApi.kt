/*
 * Declares the Retrofit endpoints for app-wide calls: recording a login, listing app versions and
 * fetching common configuration. Each takes only the sign header. Each path starts with a slash,
 * so Retrofit resolves it from the host root, not the base URL's path.
 */
package app.api2

import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.common.CommonConfig
import com.welmerel.cartoon.data.http.common.VersionUpdate
import h.OperateResult
import retrofit2.http.POST
import retrofit2.http.Header
import retrofit2.http.GET

interface CommonApi {

    /**
     * The only POST here, yet it sends no body; the sign header is its sole input.
     */
    @POST("/login/log/android/1.0")
    suspend fun logLogin(@Header("sign") sign: String): ResponseResult<OperateResult>

    @GET("/app/version/list/android/1.0")
    suspend fun getVersionList(@Header("sign") sign: String): ResponseResult<VersionUpdate>

    @GET("/common/extension/android/1.0")
    suspend fun getCommonConfig(@Header("sign") sign: String): ResponseResult<CommonConfig>
}
