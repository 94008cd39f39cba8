/*
 * Fetches the counters for the "my" page. It sends only the signature of a map that holds just a
 * timestamp.
 */
package app.api

import app.api2.UserApi
import app.net.NetworkModule
import app.sign.RequestSigner
import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.my.Count

/**
 * 我的页面的统计数据 API
 */
object CountApi {

    private val service = NetworkModule.Companion.client().create(UserApi::class.java)

    suspend fun getCount(): ResponseResult<Count> =
        service.fetchSpaceInfo(RequestSigner.sign(hashMapOf("timestamp" to RequestSigner.timestamp())))
}
