/*
 * Each call starts from a fresh map holding only a timestamp. Calls that change data send both the
 * signature and the encoded map. Calls that only read send the signature alone.
 */
package app.api

import app.api2.UserApi
import app.net.NetworkModule
import app.sign.RequestSigner
import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.User
import com.welmerel.cartoon.data.http.info.RecommendAvatar
import com.welmerel.cartoon.data.http.level.UserLevel
import h.OperateResult

/**
 * 用户资料 API: the signed-in user's info, its changes, the recommended avatars and the level table.
 */
object ApiClient {

    private val service = NetworkModule.Companion.client().create(UserApi::class.java)

    /**
     * A new map on every call, so updateUserInfo can add keys without touching any other request.
     */
    private fun timestamped(): HashMap<String, Any> = hashMapOf("timestamp" to RequestSigner.timestamp())

    /**
     * Only the fields given (not null) are sent, so the server changes only those.
     */
    suspend fun updateUserInfo(nickname: String?, avatar: String?, email: String?): ResponseResult<OperateResult> {
        val map = timestamped()
        nickname?.let { map["nickName"] = it }
        avatar?.let { map["avatar"] = it }
        email?.let { map["email"] = it }
        return service.updateUserInfo(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    suspend fun recommendAvatars(): ResponseResult<List<RecommendAvatar>> =
        service.fetchRecommendAvatars(RequestSigner.sign(timestamped()))

    suspend fun loadUserInfo(): ResponseResult<User> = service.fetchUserInfo(RequestSigner.sign(timestamped()))

    suspend fun getUserLevel(): ResponseResult<UserLevel> = service.fetchUserLevel(RequestSigner.sign(timestamped()))
}
