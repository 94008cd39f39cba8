package app.server

/**
 * The API server the app talks to. The system property [BASE_URL_PROPERTY] points the app at
 * another server, such as the stand-in in stubs/server.
 */
object ServerConfig {
    const val BASE_URL_PROPERTY = "cartoon.api.baseUrl"

    private const val RELEASE_URL = "https://api.example/"

    fun getApiBaseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: RELEASE_URL
}
