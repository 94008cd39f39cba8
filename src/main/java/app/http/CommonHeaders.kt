/*
 * An OkHttp interceptor stamps device, app and login headers onto each outgoing request before
 * passing it down the chain. The map is rebuilt per request from DeviceInfo, AppInfo and
 * LoginSession, so a login or logout affects the next request's accessToken.
 */
package app.http

import app.config.LoginSession
import app.info.AppInfo
import app.info.DeviceInfo
import okhttp3.Interceptor
import okhttp3.Response

class CommonHeaders : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        for ((key, value) in getHeaders()) {
            // addHeader appends, so a header name the request already carries ends up sent twice.
            builder.addHeader(key, value)
        }
        val request = builder.build()
        return chain.proceed(request)
    }

    companion object {
        fun getHeaders(): Map<String, String> {
            val osVersion = DeviceInfo.osVersion
            val model = DeviceInfo.model
            val oaid = DeviceInfo.deviceId
            val packageName = AppInfo.packageName()
            val versionCode = AppInfo.versionCode().toString()
            val versionName = AppInfo.versionName()

            val user = LoginSession.loginUser
            val thirdId = "google"
            // With no logged-in user, accessToken is still sent, as an empty value.
            val accessToken = user?.token ?: ""

            return mapOf(
                "os" to "0",
                "osVersion" to osVersion,
                "model" to model,
                "deviceId" to oaid,
                "packageName" to packageName,
                "versionCode" to versionCode,
                "versionName" to versionName,
                "openId" to thirdId,
                "accessToken" to accessToken
            )
        }

    }
}
