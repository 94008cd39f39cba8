/*
 * Picks the base URL for API calls, letting a system property override the environment mode.
 */
package app.server

import playhistory.PlayHistory

/**
 * The API server the app talks to: the environment chosen on the my tab's switch
 * ([PlayHistory.mode]). The system property [BASE_URL_PROPERTY] points the app at another server
 * instead, such as the stand-in in stubs/server.
 */
object ServerConfig {
    const val BASE_URL_PROPERTY = "cartoon.api.baseUrl"

    /**
     * Read again on each call, so a changed property or mode applies to the next request.
     */
    fun getApiBaseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: PlayHistory.mode.baseUrl
}
