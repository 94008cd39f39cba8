/*
 * Wraps three endpoints of a shared CommonApi client, each sending a one-entry map holding only a
 * timestamp through RequestSigner.sign first. The ResponseResult comes back unchanged; the only
 * state is the client, built when the object is first used.
 */
package app.api

import app.api2.CommonApi
import app.net.NetworkModule
import app.sign.RequestSigner
import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.common.CommonConfig
import com.welmerel.cartoon.data.http.common.VersionUpdate
import java.util.HashMap

object ConfigApi {

    private val apiService = NetworkModule.Companion.client().create(CommonApi::class.java)

    suspend fun getVersionUpdate(): ResponseResult<VersionUpdate> {
        val params = HashMap<String, String>(1).apply {
            put("timestamp", RequestSigner.timestamp())
        }
        return apiService.getVersionList(RequestSigner.sign(params))
    }


    /**
     * Sends through logLogin and returns a Unit result.
     */
    suspend fun getAppInfo(): ResponseResult<Unit> {
        val params = HashMap<String, String>(1).apply {
            put("timestamp", RequestSigner.timestamp())
        }
        return apiService.logLogin(RequestSigner.sign(params))
    }


    suspend fun getCommonConfig(): ResponseResult<CommonConfig> {
        val params = HashMap<String, String>(1).apply {
            put("timestamp", RequestSigner.timestamp())
        }
        return apiService.getCommonConfig(RequestSigner.sign(params))
    }


}
