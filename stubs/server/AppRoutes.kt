/*
 * Part of the stand-in API server (see ApiServer.kt): the app's own releases. The version list
 * answers the latest release ("app" in seed.json); a test may publish a newer one through latest.
 */
package server

import com.google.gson.JsonObject

class AppRoutes(private val server: ApiServer) {

    /** The latest release: versionCode, mustVersionCode (at or below it an update is forced), appUpdateMode... */
    var latest: JsonObject = server.seed.getAsJsonObject("app").getAsJsonObject("version")

    val routes: Map<String, (ApiServer.Call) -> ApiServer.Reply> = mapOf(
        "/app/version/list/android/1.0" to { _ -> server.ok(latest) },
    )
}
