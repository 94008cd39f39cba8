/*
 * Builds an OkHttp logging interceptor that writes full request and response bodies to Logger
 * under the HTTP_LOG tag; being a function object, it can feed lazy() directly.
 */
package app.http

import util.Logger
import okhttp3.logging.HttpLoggingInterceptor

object HttpLogger : () -> HttpLoggingInterceptor {

    fun log(message: String) {
        Logger.log("HTTP_LOG", message)
    }

    override fun invoke(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor { message -> log(message) }
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // keep the access token out of the log
        httpLoggingInterceptor.redactHeader("accessToken")
        return httpLoggingInterceptor
    }
}
