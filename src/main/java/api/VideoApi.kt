/*
 * Wraps the video service's calls for detail, episode source, comments, replies, danmu, feedback
 * and play errors. Every call builds its parameters through params, which adds a timestamp. It
 * then passes the signature of that map and the map's encoded form to the service. Each call is a
 * suspend function, so it must run in a coroutine.
 */
package api

import app.api2.VideoApi as VideoService
import app.net.NetworkModule
import app.sign.RequestSigner
import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.videodetail.VideoAnthologyItem
import com.welmerel.cartoon.data.http.videodetail.VideoDetailInfo
import com.welmerel.cartoon.data.http.videodetail.VideoUpdateInfo
import com.welmerel.cartoon.data.http.videodetail.comment.DouyinCommentList
import com.welmerel.cartoon.data.http.videodetail.comment.DouyinCommentReplyList
import com.welmerel.cartoon.data.http.videodetail.comment.SendCommentResult
import com.welmerel.cartoon.data.http.videodetail.danmuku.DanmuItem
import java.util.HashMap

/**
 * 视频详情、选集、弹幕与评论 API
 */
object VideoApi {

    private val service = NetworkModule.Companion.client().create(VideoService::class.java)

    /**
     * The timestamp entry comes after the given pairs, so it replaces any pair also named
     * timestamp.
     */
    private fun params(vararg pairs: Pair<String, Any>): HashMap<String, Any> =
        hashMapOf(*pairs, "timestamp" to RequestSigner.timestamp())

    suspend fun requestVideoDetail(videoId: String): ResponseResult<VideoDetailInfo> {
        val map = params("videoId" to videoId)
        return service.fetchVideoDetail(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    /**
     * Asks for one episode (anthology) of a video on a given route (routeId), answered as a
     * VideoAnthologyItem.
     */
    suspend fun requestValidVideoModel(videoId: String, anthology: Int, routeId: Int): ResponseResult<VideoAnthologyItem> {
        val map = params("videoId" to videoId, "anthology" to anthology, "routeId" to routeId)
        return service.fetchVideoAnthology(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    /**
     * Pages a video's comments with two cursors, next and next2, both sent as strings as given,
     * plus the page size and a commentId.
     */
    suspend fun loadVideoComments(
        videoId: String, commentId: Long, next: String, next2: String, size: Int
    ): ResponseResult<DouyinCommentList> {
        val map = params("videoId" to videoId, "commentId" to commentId, "next" to next, "next2" to next2, "size" to size)
        return service.fetchComments(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    /**
     * The page of a comment's replies after cursor next ("0": from its first reply).
     */
    suspend fun loadCommentReplies(commentId: Long, next: String, size: Int): ResponseResult<DouyinCommentReplyList> {
        val map = params("commentId" to commentId, "next" to next, "size" to size)
        return service.fetchCommentReplies(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    /**
     * targetId 0 sends a comment on the video; another id replies to that comment or reply.
     */
    suspend fun sendComment(videoId: String, targetId: Long, content: String): ResponseResult<SendCommentResult> {
        val map = params("videoId" to videoId, "targetId" to targetId, "content" to content)
        return service.sendComment(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    /**
     * The followed video that has a new episode, for the update prompt (an empty videoId: none).
     */
    suspend fun getVideoUpdateInfo(): ResponseResult<VideoUpdateInfo> {
        // Sends only the signature; unlike the other calls, it passes no encoded parameter map.
        return service.fetchVideoUpdate(RequestSigner.sign(params()))
    }

    /**
     * Fetches the danmu of one minute of one episode; callers step minute to load the next slice.
     */
    suspend fun loadMinuteDanmuList(videoId: String, anthology: Int, minute: Int): ResponseResult<List<DanmuItem>> {
        val map = params("videoId" to videoId, "anthology" to anthology, "minute" to minute)
        return service.fetchDanmuList(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    /**
     * Posts a danmu at time in the episode, with its type and color passed through unchanged.
     */
    suspend fun sendDanmu(
        videoId: String, anthology: Int, content: String, type: Int, color: String, time: Long
    ): ResponseResult<Unit> {
        val map = params(
            "videoId" to videoId, "anthology" to anthology, "content" to content,
            "type" to type, "color" to color, "time" to time
        )
        return service.sendDanmu(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    /**
     * A user's report of a problem (desc) with one episode (anthology) of the video.
     */
    suspend fun videoFeedback(videoId: String, anthology: Int, desc: String): ResponseResult<Unit> {
        val map = params("videoId" to videoId, "anthology" to anthology, "desc" to desc)
        return service.reportFeedback(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    /**
     * Reports a playback failure at position, with the player's errorCode and errorMsg and a flag
     * value.
     */
    suspend fun reportVideoPlayError(
        videoId: String, position: Int, flag: Int, errorCode: Int, errorMsg: String
    ): ResponseResult<Unit> {
        val map = params(
            "videoId" to videoId, "position" to position, "flag" to flag,
            "errorCode" to errorCode, "errorMsg" to errorMsg
        )
        return service.reportUrlCheck(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }
}
