/*
 * Keeps one Retrofit instance, built by init from a NetworkConfig, which every API object reaches
 * through client(). init must run before the first client() call. Each API object creates its
 * service from client() when that object is first used.
 */
package app.net

import okhttp3.Cache
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The one OkHttp client and Retrofit instance, built from the NetworkConfig given to init.
 */
class NetworkModule private constructor() {

    companion object {
        /**
         * The private setter means only init can set it; reading it before init throws.
         */
        lateinit var config: NetworkConfig
            private set

        private lateinit var retrofit: Retrofit

        fun init(config: NetworkConfig) {
            this.config = config
            val builder = config.clientBuilder
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .cache(config.cache ?: Cache(File(config.cacheDir), config.cacheSize))
            // Interceptors are added in list order, so the first one in config sees each request
            // first.
            config.interceptors.forEach { builder.addInterceptor(it) }
            retrofit = Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }

        /**
         * Throws UninitializedPropertyAccessException before init; a later init does not change
         * services already created from the earlier instance.
         */
        fun client(): Retrofit = retrofit
    }
}
