/*
 * Declares Retrofit suspend calls for notification messages. Both send a caller-supplied sign
 * header, and the POST list call also serializes RequestParams as its body.
 */
package app.api2

import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.system.SystemNotify
import r0.RequestParams
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Header

interface MessageApi {
    @POST("/message/list/android/1.2")
    suspend fun fetchMessages(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<SystemNotify>

    @GET("/message/bell/count/android/1.2")
    suspend fun fetchBellCount(
        @Header("sign") sign: String
    ): ResponseResult<Int>
}
