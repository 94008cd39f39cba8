/*
 * Declares Retrofit suspend calls for accounts: registration and login, collections, profile,
 * level, avatars and advice. Every method takes the sign header. POSTs add a RequestParams body,
 * while GETs carry their input as query parameters or send none. A path beginning with a slash
 * makes Retrofit resolve it against the base URL's host and drop any path segment the base URL
 * has.
 */
package app.api2

import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.LoginUser
import com.welmerel.cartoon.data.http.User
import com.welmerel.cartoon.data.http.collection.CollectionList
import com.welmerel.cartoon.data.http.info.RecommendAvatar
import com.welmerel.cartoon.data.http.level.UserLevel
import com.welmerel.cartoon.data.http.my.Count
import h.OperateResult
import r0.RequestParams
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Header

interface UserApi {
    /**
     * Register, login and token login share the same parameter shape and LoginUser result, so only
     * the path tells them apart.
     */
    @POST("/register/android/1.0")
    suspend fun registerUser(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<LoginUser>

    @POST("/login/android/1.0")
    suspend fun login(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<LoginUser>

    @POST("/login/token/android/1.0")
    suspend fun loginWithToken(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<LoginUser>

    /**
     * This GET sends videoId and type through Query annotations instead of a body.
     * Type is a plain Int with no range checked here.
     */
    @GET("/collection/operate/android/1.0")
    suspend fun operateCollection(
        @Header("sign") sign: String,
        @Query("videoId") videoId: String,
        @Query("type") type: Int
    ): ResponseResult<OperateResult>

    /**
     * Profile reads like this one are GETs, which Retrofit forbids from having a body, so nothing
     * beyond the header is sent.
     */
    @GET("/user/space/info/android/1.5")
    suspend fun fetchSpaceInfo(
        @Header("sign") sign: String
    ): ResponseResult<Count>

    @GET("/level/dict/info/android/1.2")
    suspend fun fetchUserLevel(
        @Header("sign") sign: String
    ): ResponseResult<UserLevel>

    @GET("/user_info/select/android/1.5")
    suspend fun fetchUserInfo(
        @Header("sign") sign: String
    ): ResponseResult<User>

    @GET("/user_info/recommend/avatar/android/1.0")
    suspend fun fetchRecommendAvatars(
        @Header("sign") sign: String
    ): ResponseResult<List<RecommendAvatar>>

    @POST("/user/advice/send/android/1.5")
    suspend fun sendAdvice(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<OperateResult>

    /**
     * Collections are listed by POST with RequestParams, whereas operateCollection sends its input
     * as query parameters.
     */
    @POST("/collection/list/android/1.0")
    suspend fun fetchCollections(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<CollectionList>

    /**
     * The response holds only an OperateResult, not the updated User, so fresh profile data has to
     * be fetched again with fetchUserInfo.
     */
    @POST("/user_info/update/android/1.0")
    suspend fun updateUserInfo(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<OperateResult>
}
