/*
 * The video catalogue of the API stand-in (see ApiServer.kt): the seeded videos ("videos" in
 * seed.json), each with its source routes and episodes. An episode's play URL is an address on
 * this server, one per route; nothing here fetches it (the simulated players and TV do not decode
 * media), so no route answers it yet.
 */
package server

import com.google.gson.JsonObject

class VideoRoutes(private val server: ApiServer) {

    private val videos: List<JsonObject> = server.seed.getAsJsonArray("videos").map { it.asJsonObject }

    val routes: Map<String, (ApiServer.Call) -> ApiServer.Reply> = mapOf(
        "/video/detail/sign/android/1.3" to ::sign,
    )

    private fun video(videoId: String): JsonObject? = videos.firstOrNull { it.get("videoId").asString == videoId }

    /** The playable episode of a video on one of its routes. */
    private fun sign(call: ApiServer.Call): ApiServer.Reply {
        val video = video(call.string("videoId")) ?: return server.refuse("视频不存在")
        val episode = video.getAsJsonArray("videoAnthology").map { it.asJsonObject }
            .firstOrNull { it.get("position").asInt == call.int("anthology") } ?: return server.refuse("该集不存在")
        val route = video.getAsJsonArray("routeList").map { it.asJsonObject }
            .firstOrNull { it.get("routeId").asInt == call.int("routeId") } ?: return server.refuse("线路不存在")
        return server.ok(mapOf(
            "title" to episode.get("title").asString,
            "anthologyTitle" to episode.get("anthologyTitle").asString,
            "position" to episode.get("position").asInt,
            "flag" to episode.get("flag").asInt,
            "url" to "${server.url}video/${video.get("videoId").asString}/${route.get("routeId").asInt}/${episode.get("position").asInt}.mp4",
            "isTXCloudVideo" to false,
        ))
    }
}
