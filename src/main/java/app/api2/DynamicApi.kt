/*
 * Declares the Retrofit endpoints for posts: listing, detail, publishing, operating on and
 * reporting posts, comment and reply lists, sending and reporting comments, applause, partition
 * tags and upload credentials. Every method sends the sign header plus a RequestParams body that
 * the configured converter serializes. No path has a leading slash, so Retrofit appends each one
 * to the base URL's path. All but one are suspend functions that return the decoded ResponseResult
 * or throw on an HTTP or decoding failure.
 */
package app.api2

import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.dynamic.DynamicDetail
import com.welmerel.cartoon.data.http.dynamic.DynamicList
import com.welmerel.cartoon.data.http.dynamic.DynamicPartition
import com.welmerel.cartoon.data.http.dynamic.PublishDynamicResult
import com.welmerel.cartoon.data.http.dynamic.PublishInitialization
import com.welmerel.cartoon.data.http.dynamic.UploadTmpSecret
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentList
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReplyList
import com.welmerel.cartoon.data.http.dynamic.comment.SendCommentResult
import h.OperateResult
import r0.RequestParams
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Header
import retrofit2.http.Body

interface DynamicApi {
    /**
     * operate, report, reportComment and applaud all decode to OperateResult, so the path and the
     * body's contents alone decide which action the server takes.
     */
    @POST("post/operate/android/1.5")
    suspend fun operate(@Header("sign") sign: String, @Body params: RequestParams): ResponseResult<OperateResult>

    @POST("post/report/android/1.5")
    suspend fun report(@Header("sign") sign: String, @Body params: RequestParams): ResponseResult<OperateResult>

    /**
     * Publishing returns its own PublishDynamicResult type rather than the shared OperateResult.
     */
    @POST("post/publish/android/1.5.1")
    suspend fun publish(@Header("sign") sign: String, @Body params: RequestParams): ResponseResult<PublishDynamicResult>

    @POST("post/comment/list/android/1.5")
    suspend fun getCommentList(@Header("sign") sign: String, @Body params: RequestParams): ResponseResult<DynamicCommentList>

    /**
     * The only call whose payload is a list, so ResponseResult wraps List<DynamicPartition> rather
     * than a single object.
     */
    @POST("post/tag/info/android/1.5")
    suspend fun tagInfo(@Header("sign") sign: String, @Body params: RequestParams): ResponseResult<List<DynamicPartition>>

    /**
     * Returns PublishInitialization through a suspend call, unlike getUploadSecret below, which
     * needs the Call to be executed or enqueued before any request is sent.
     */
    @POST("upload/cos/info/android/1.5")
    suspend fun getUploadCosInfo(@Header("sign") sign: String, @Body params: RequestParams): ResponseResult<PublishInitialization>

    /**
     * This is the only non-suspend call. It returns the response wrapped in
     * Call, so callers handle that type rather than getting
     * ResponseResult directly.
     */
    @POST("upload/info/android/1.5")
    fun getUploadSecret(@Header("sign") sign: String, @Body params: RequestParams): Call<ResponseResult<UploadTmpSecret>>

    /**
     * No paging arguments exist on this or the other list calls, so any paging has to travel
     * inside RequestParams.
     */
    @POST("post/list/android/1.5")
    suspend fun getPostList(@Header("sign") sign: String, @Body params: RequestParams): ResponseResult<DynamicList>

    @POST("post/comment/more/list/android/1.5")
    suspend fun getCommentReplyList(@Header("sign") sign: String, @Body params: RequestParams): ResponseResult<DynamicCommentReplyList>

    @POST("post/comment/report/android/1.5")
    suspend fun reportComment(@Header("sign") sign: String, @Body params: RequestParams): ResponseResult<OperateResult>

    @POST("post/detail/info/android/1.5")
    suspend fun getDetailInfo(@Header("sign") sign: String, @Body params: RequestParams): ResponseResult<DynamicDetail>

    @POST("applaud/post/android/1.5")
    suspend fun applaud(@Header("sign") sign: String, @Body params: RequestParams): ResponseResult<OperateResult>

    /**
     * Unlike the other write calls, sending a comment decodes to SendCommentResult.
     */
    @POST("post/comment/send/android/1.5")
    suspend fun sendComment(@Header("sign") sign: String, @Body params: RequestParams): ResponseResult<SendCommentResult>
}
