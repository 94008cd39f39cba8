/*
 * Declares Retrofit suspend calls for video detail and anthology data, comments and replies,
 * barrage lists and sending, comment likes, update status and reports. All but fetchVideoUpdate
 * are POSTs taking the sign header and a RequestParams body. fetchVideoUpdate is a GET that sends
 * the header only. Each response is wrapped in ResponseResult, with OperateResult for sendDanmu
 * and both report calls.
 */
package app.api2

import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.videodetail.VideoAnthologyItem
import com.welmerel.cartoon.data.http.videodetail.VideoDetailInfo
import com.welmerel.cartoon.data.http.videodetail.VideoUpdateInfo
import com.welmerel.cartoon.data.http.videodetail.comment.DouyinCommentList
import com.welmerel.cartoon.data.http.videodetail.comment.DouyinCommentReplyList
import com.welmerel.cartoon.data.http.videodetail.comment.SendCommentResult
import com.welmerel.cartoon.data.http.videodetail.danmuku.DanmuItem
import h.OperateResult
import r0.RequestParams
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Header

interface VideoApi {
    @POST("/video/detail/info/android/1.6")
    suspend fun fetchVideoDetail(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<VideoDetailInfo>

    /**
     * Despite its detail/sign path, this returns VideoAnthologyItem rather than VideoDetailInfo,
     * so it cannot stand in for fetchVideoDetail.
     */
    @POST("/video/detail/sign/android/1.3")
    suspend fun fetchVideoAnthology(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<VideoAnthologyItem>

    @POST("/comment/list/android/1.4")
    suspend fun fetchComments(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<DouyinCommentList>

    /**
     * Replies have their own path and DouyinCommentReplyList result, so they are loaded separately
     * from fetchComments.
     */
    @POST("/comment/more/list/android/1.4")
    suspend fun fetchCommentReplies(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<DouyinCommentReplyList>

    /**
     * Barrage items come back as a bare list inside ResponseResult, with no wrapper type around
     * them.
     */
    @POST("/barrage/list/android/1.6")
    suspend fun fetchDanmuList(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<List<DanmuItem>>

    @POST("/barrage/send/android/1.6")
    suspend fun sendDanmu(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<OperateResult>

    @POST("/comment/send/android/1.4")
    suspend fun sendComment(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<SendCommentResult>

    /**
     * Comment likes return an Int rather than OperateResult, the same shape as applaudWallpaper.
     */
    @POST("/applaud/comment/android/1.4")
    suspend fun applaudComment(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<Int>

    /**
     * This is the only GET in the interface, so it carries no body and sends nothing beyond the
     * sign header.
     */
    @GET("/video/chase/update/android/1.2")
    suspend fun fetchVideoUpdate(
        @Header("sign") sign: String
    ): ResponseResult<VideoUpdateInfo>

    @POST("/feedBack/submit/android/1.3")
    suspend fun reportFeedback(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<OperateResult>

    /**
     * It is posted like reportFeedback but to a separate path, and it also yields only an
     * OperateResult.
     */
    @POST("/video/url_check/report/android/1.0")
    suspend fun reportUrlCheck(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<OperateResult>
}
