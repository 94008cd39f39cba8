/*
 * Holds network settings that can be created only through the nested Builder, because the
 * constructor is private. The Builder starts from defaults, lets interceptors and a handler be set
 * by chained calls, and build copies its current values into a new NetworkConfig.
 */
package app.net

import android.app.Application
import java.io.File
import handler.NetworkHandler
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Cache

class NetworkConfig private constructor(
    val application: Application, val baseUrl: String,
    val connectTimeout: Long,
    val cacheDir: String, val cacheSize: Long,
    val clientBuilder: OkHttpClient.Builder, val cache: Cache?,
    val interceptors: List<Interceptor>, val handler: NetworkHandler?
) {
    class Builder internal constructor(private val app: Application, private val baseUrl: String) {
        private var connectTimeout: Long = 15
        /**
         * Defaults to an httpCache folder inside the application's cache directory.
         */
        private var cacheDir: String = app.cacheDir.absolutePath + File.separator + "httpCache"
        private var cache: Cache? = null
        private var cacheSize: Long = 10L * 1024 * 1024 // 10 MiB
        private var clientBuilder = OkHttpClient.Builder().apply {
            // The client builder starts with a 10-second read timeout.
            readTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
        }
        private var interceptors: List<Interceptor> = emptyList()
        private var handler: NetworkHandler? = null

        fun interceptors(interceptors: List<Interceptor>) = apply { this.interceptors = interceptors }

        fun handler(handler: NetworkHandler) = apply { this.handler = handler }

        fun build() = NetworkConfig(app, baseUrl, connectTimeout, cacheDir, cacheSize, clientBuilder, cache,
            interceptors, handler)
    }
}
