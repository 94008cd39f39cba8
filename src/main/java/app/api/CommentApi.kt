/*
 * Likes or unlikes a comment through the video service. The request sends the id, the isLike flag
 * and a timestamp, both signed and encoded.
 */
package app.api

import app.api2.VideoApi
import app.net.NetworkModule
import app.sign.RequestSigner
import com.cartoon.http.response.ResponseResult
import java.util.HashMap

/**
 * 视频评论点赞 API: comments and replies share one id space.
 */
object CommentApi {

    private val service = NetworkModule.Companion.client().create(VideoApi::class.java)

    /**
     * Likes (isLike) or unlikes a comment or reply; the server answers with its new like count.
     */
    suspend fun updateCommentLike(commentId: Int, isLike: Boolean): ResponseResult<Int> {
        val map = HashMap<String, Any>(3).apply {
            put("commentId", commentId)
            put("isLike", isLike)
            put("timestamp", RequestSigner.timestamp())
        }
        return service.applaudComment(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }
}
