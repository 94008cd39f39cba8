/*
 * Builds the register, login and token-login calls. Each fills a HashMap with the fields plus a
 * timestamp, then sends its signature and its encoded form to the user service.
 */
package app.api

import app.api2.UserApi
import app.net.NetworkModule
import app.sign.RequestSigner
import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.LoginUser
import java.util.HashMap

/**
 * 账号相关 API 管理器
 */
object ApiService {

    private val service = NetworkModule.Companion.client().create(UserApi::class.java)

    /**
     * Both password and confirmPassword are sent unchanged; this method does not compare them.
     */
    suspend fun register(email: String, password: String, confirmPassword: String): ResponseResult<LoginUser> {
        // The capacity matches the number of entries put: three fields plus the timestamp.
        val map = HashMap<String, Any>(4).apply {
            put("email", email)
            put("password", password)
            put("confirmPassword", confirmPassword)
            put("timestamp", RequestSigner.timestamp())
        }
        return service.registerUser(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    suspend fun login(email: String, password: String): ResponseResult<LoginUser> {
        val map = HashMap<String, Any>(3).apply {
            put("email", email)
            put("password", password)
            put("timestamp", RequestSigner.timestamp())
        }
        return service.login(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    /**
     * The token goes in the accessToken header of every request, so only the timestamp is sent.
     */
    suspend fun autoLogin(): ResponseResult<LoginUser> {
        val map = HashMap<String, Any>(1).apply {
            put("timestamp", RequestSigner.timestamp())
        }
        return service.loginWithToken(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }
}
