package app.api2

import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.common.CommonConfig
import com.welmerel.cartoon.data.http.common.VersionUpdate
import h.OperateResult
import retrofit2.http.POST as Wwwwwwwwwwwwwwwwwwww_2
import retrofit2.http.Header as Wwwwwwwwwwwwwwwwwwwwwwwwww_2
import retrofit2.http.GET as Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2

/**
 * None of these calls takes RequestParams, so only the sign is sent. logLogin uses a different
 * annotation from the two calls below.
 */
interface CommonApi {

    @Wwwwwwwwwwwwwwwwwwww_2("/login/log/android/1.0")
    suspend fun logLogin(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String): ResponseResult<OperateResult>

    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2("/app/version/list/android/1.0")
    suspend fun getVersionList(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String): ResponseResult<VersionUpdate>

    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2("/common/extension/android/1.0")
    suspend fun getCommonConfig(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String): ResponseResult<CommonConfig>
}
