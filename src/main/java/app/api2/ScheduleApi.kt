/*
 * Declares one Retrofit suspend POST for weekly update listings. It sends the sign header with a
 * RequestParams body and receives UpdateVideoList wrapped in ResponseResult.
 */
package app.api2

import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.schedule.UpdateVideoList
import r0.RequestParams
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Header

interface ScheduleApi {
    @POST("/week/info/list/android/1.5")
    suspend fun fetchWeekUpdates(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<UpdateVideoList>
}
