/*
 * Holds every post call: sending, listing, detail, comments, likes, reports and admin actions. It
 * also holds the admin action codes that callers pass as operateType.
 */
package app.api

import app.net.NetworkModule
import app.sign.RequestSigner
import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.dynamic.DynamicDetail
import com.welmerel.cartoon.data.http.dynamic.DynamicList
import com.welmerel.cartoon.data.http.dynamic.DynamicPartition
import com.welmerel.cartoon.data.http.dynamic.PublishDynamicResult
import com.welmerel.cartoon.data.http.dynamic.PublishInitialization
import com.welmerel.cartoon.data.http.dynamic.UploadPic
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentList
import com.welmerel.cartoon.data.http.dynamic.comment.DynamicCommentReplyList
import com.welmerel.cartoon.data.http.dynamic.comment.SendCommentResult
import h.OperateResult

/**
 * 动态（帖子）相关 API：each call signs its parameters plus a timestamp and sends them as the body.
 */
object DynamicApi {

    private val service = NetworkModule.Companion.client().create(app.api2.DynamicApi::class.java)

    /**
     * The timestamp is put after the given pairs, so it overrides any pair of the same name.
     */
    private fun params(vararg pairs: Pair<String, Any>): HashMap<String, Any> =
        hashMapOf(*pairs).apply { put("timestamp", RequestSigner.timestamp()) }

    /**
     * targetId picks what the comment answers, as in VideoApi.sendComment.
     */
    suspend fun sendComment(dynamicId: Long, targetId: Long, content: String): ResponseResult<SendCommentResult> {
        val map = params("dynamicId" to dynamicId, "targetId" to targetId, "content" to content)
        return service.sendComment(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    suspend fun publishDynamic(dynamicPartitionId: Int, content: String, photos: List<UploadPic>): ResponseResult<PublishDynamicResult> {
        // The photos list is put in the map as a list of UploadPic objects; how it is signed and
        // encoded is left to RequestSigner.
        val map = params("dynamicPartitionId" to dynamicPartitionId, "content" to content, "photos" to photos)
        return service.publish(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    /**
     * Fetches what a new post needs before it is sent (PublishInitialization), through the
     * service's getUploadCosInfo call.
     */
    suspend fun getPublishInitialization(): ResponseResult<PublishInitialization> {
        val map = params()
        return service.getUploadCosInfo(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    suspend fun getDynamicPartition(): ResponseResult<List<DynamicPartition>> {
        val map = params()
        return service.tagInfo(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    suspend fun getDynamicList(dynamicPartitionId: Int, start: String, size: Int): ResponseResult<DynamicList> {
        // The caller's start cursor is sent under the key next, as in the other paged calls.
        val map = params("dynamicPartitionId" to dynamicPartitionId, "next" to start, "size" to size)
        return service.getPostList(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    suspend fun dynamicReport(dynamicId: Long): ResponseResult<OperateResult> {
        val map = params("dynamicId" to dynamicId)
        return service.report(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    /** commentId 0: the comments in their order; else that comment comes first. */
    suspend fun dynamicDetail(dynamicId: Long, commentId: Long): ResponseResult<DynamicDetail> {
        val map = params("dynamicId" to dynamicId, "commentId" to commentId)
        return service.getDetailInfo(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    /**
     * Pages a post's comments from cursor start, with the same commentId rule as dynamicDetail.
     */
    suspend fun dynamicCommentList(dynamicId: Long, start: String, size: Int, commentId: Long): ResponseResult<DynamicCommentList> {
        val map = params("dynamicId" to dynamicId, "next" to start, "size" to size, "commentId" to commentId)
        return service.getCommentList(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    /** The next page of a comment's replies, from cursor next. */
    suspend fun commentReplyList(commentId: Long, next: String): ResponseResult<DynamicCommentReplyList> {
        val map = params("commentId" to commentId, "next" to next)
        return service.getCommentReplyList(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    suspend fun dynamicApplaud(dynamicId: Long, isLike: Boolean): ResponseResult<OperateResult> {
        val map = params("dynamicId" to dynamicId, "isLike" to isLike)
        return service.applaud(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    /**
     * Callers pass a DynamicAdminOperate.typeValue as operateType.
     */
    suspend fun dynamicAdminOperate(dynamicId: Long, operateType: Int): ResponseResult<OperateResult> {
        val map = params("dynamicId" to dynamicId, "operateType" to operateType)
        return service.operate(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    suspend fun commentReport(commentId: Long): ResponseResult<OperateResult> {
        val map = params("commentId" to commentId)
        return service.reportComment(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }
}

/** What an admin does to a post: operateType sent for each. */
enum class DynamicAdminOperate(val typeValue: Int) {
    DELETE_DYNAMIC(1),
    MUTE_USER(2),
    BAN_USER(3)
}
