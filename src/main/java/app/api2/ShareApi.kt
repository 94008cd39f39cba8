/*
 * Declares two Retrofit suspend POSTs, share info and online report. Both take a sign header and a
 * RequestParams body, and both return ResponseResult<OperateResult>.
 */
package app.api2

import com.cartoon.http.response.ResponseResult
import h.OperateResult
import r0.RequestParams
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Header

interface ShareApi {
    @POST("/share/info/android/1.2")
    suspend fun fetchShareInfo(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<OperateResult>

    @POST("/online/report/android/1.1")
    suspend fun reportOnline(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<OperateResult>
}
