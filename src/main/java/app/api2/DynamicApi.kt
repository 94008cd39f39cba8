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
import retrofit2.Call as Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2
import retrofit2.http.POST as Wwwwwwwwwwwwwwwwwwww_2
import retrofit2.http.Header as Wwwwwwwwwwwwwwwwwwwwwwwwww_2
import retrofit2.http.Body as Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2

/**
 * Paths here have no leading slash, unlike HomeApi and CommonApi; every call carries its sign
 * under the key "sign" plus a RequestParams.
 */
interface DynamicApi {
    /**
     * operate, report, reportComment and applaud all decode into OperateResult, so a change to
     * that type touches all four.
     */
    @Wwwwwwwwwwwwwwwwwwww_2("post/operate/android/1.5")
    suspend fun operate(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String, @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 params: RequestParams): ResponseResult<OperateResult>

    @Wwwwwwwwwwwwwwwwwwww_2("post/report/android/1.5")
    suspend fun report(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String, @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 params: RequestParams): ResponseResult<OperateResult>

    /**
     * This is the only path on version 1.5.1; the others stay on 1.5.
     */
    @Wwwwwwwwwwwwwwwwwwww_2("post/publish/android/1.5.1")
    suspend fun publish(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String, @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 params: RequestParams): ResponseResult<PublishDynamicResult>

    @Wwwwwwwwwwwwwwwwwwww_2("post/comment/list/android/1.5")
    suspend fun getCommentList(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String, @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 params: RequestParams): ResponseResult<DynamicCommentList>

    /**
     * The result is a bare list of DynamicPartition, not a single wrapper object.
     */
    @Wwwwwwwwwwwwwwwwwwww_2("post/tag/info/android/1.5")
    suspend fun tagInfo(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String, @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 params: RequestParams): ResponseResult<List<DynamicPartition>>

    @Wwwwwwwwwwwwwwwwwwww_2("upload/cos/info/android/1.5")
    suspend fun getUploadCosInfo(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String, @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 params: RequestParams): ResponseResult<PublishInitialization>

    /**
     * This is the only non-suspend call. It returns the response wrapped in
     * Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2, so callers handle that type rather than getting
     * ResponseResult directly.
     */
    @Wwwwwwwwwwwwwwwwwwww_2("upload/info/android/1.5")
    fun getUploadSecret(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String, @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 params: RequestParams): Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<ResponseResult<UploadTmpSecret>>

    @Wwwwwwwwwwwwwwwwwwww_2("post/list/android/1.5")
    suspend fun getPostList(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String, @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 params: RequestParams): ResponseResult<DynamicList>

    /**
     * Replies come from a separate "more" path with their own result type, apart from
     * getCommentList.
     */
    @Wwwwwwwwwwwwwwwwwwww_2("post/comment/more/list/android/1.5")
    suspend fun getCommentReplyList(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String, @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 params: RequestParams): ResponseResult<DynamicCommentReplyList>

    @Wwwwwwwwwwwwwwwwwwww_2("post/comment/report/android/1.5")
    suspend fun reportComment(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String, @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 params: RequestParams): ResponseResult<OperateResult>

    @Wwwwwwwwwwwwwwwwwwww_2("post/detail/info/android/1.5")
    suspend fun getDetailInfo(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String, @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 params: RequestParams): ResponseResult<DynamicDetail>

    @Wwwwwwwwwwwwwwwwwwww_2("applaud/post/android/1.5")
    suspend fun applaud(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String, @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 params: RequestParams): ResponseResult<OperateResult>

    @Wwwwwwwwwwwwwwwwwwww_2("post/comment/send/android/1.5")
    suspend fun sendComment(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String, @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 params: RequestParams): ResponseResult<SendCommentResult>
}
