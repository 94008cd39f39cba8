/*
 * Holds one shared logging interceptor, created thread-safely on first call and reused after.
 */
package app.http

import okhttp3.logging.HttpLoggingInterceptor

private val loggingLazy: Lazy<HttpLoggingInterceptor> = lazy(HttpLogger)

fun getLoggingInterceptor(): HttpLoggingInterceptor {
    return loggingLazy.value
}
