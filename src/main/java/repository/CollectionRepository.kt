package repository

import app.api2.UserApi
import app.net.NetworkModule
import app.sign.RequestSigner
import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.collection.CollectionList
import h.OperateResult

/**
 * 收藏（追番）API
 */
object CollectionRepository {

    private val service = NetworkModule.Companion.client().create(UserApi::class.java)

    /**
     * The page of the user's collection after cursor start.
     */
    suspend fun getMyCollection(start: String, size: Int): ResponseResult<CollectionList> {
        val map = hashMapOf<String, Any>("next" to start, "size" to size, "timestamp" to RequestSigner.timestamp())
        return service.fetchCollections(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    /**
     * type 0 adds the video to the collection, 1 takes it out. The values go in the query; the sign
     * covers them with the timestamp.
     */
    suspend fun collectOrCancelVideo(videoId: String, type: Int): ResponseResult<OperateResult> {
        val map = hashMapOf<String, Any>("videoId" to videoId, "type" to type, "timestamp" to RequestSigner.timestamp())
        return service.operateCollection(RequestSigner.sign(map), videoId, type)
    }
}
