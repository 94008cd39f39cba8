/*
 * The video catalogue of the API stand-in (see ApiServer.kt): the seeded videos ("videos" in
 * seed.json), each with its source routes, episodes, related videos and danmaku. An episode's play
 * URL is an address on this server, one per route; nothing here fetches it (the simulated players
 * and TV do not decode media), so no route answers it yet. An episode that lists routeIds is on
 * those routes only. Kept in memory: the danmaku users send, each user's collection (favourites),
 * and the feedback, play-error and watch reports.
 */
package server

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class VideoRoutes(private val server: ApiServer) {

    private val videos: List<JsonObject> = server.seed.getAsJsonArray("videos").map { it.asJsonObject }

    /** One danmaku: time in ms into its episode; userId is its sender's ("" for the seeded ones). */
    class Danmaku(val videoId: String, val anthology: Int, val content: String, val type: Int, val color: String, val time: Long,
                  val userId: String = "")

    private class Seed(val anthology: Int, val content: String, val type: Int, val color: String, val time: Long)

    private val danmaku = CopyOnWriteArrayList<Danmaku>()

    /** The videos each user collected, by userId, in the order collected. */
    private val collections = ConcurrentHashMap<String, MutableList<String>>()

    /** What users reported: problems with episodes, playback errors and who watches what. */
    private val feedback = CopyOnWriteArrayList<Map<String, Any?>>()
    private val playErrors = CopyOnWriteArrayList<Map<String, Any?>>()
    private val watching = CopyOnWriteArrayList<Map<String, Any?>>()

    val routes: Map<String, (ApiServer.Call) -> ApiServer.Reply> = mapOf(
        "/video/detail/info/android/1.6" to ::detail,
        "/video/detail/sign/android/1.3" to ::sign,
        "/barrage/list/android/1.6" to ::danmakuList,
        "/barrage/send/android/1.6" to server.loginOnly(::sendDanmaku),
        "/collection/operate/android/1.0" to server.loginOnly(::operateCollection),
        "/collection/list/android/1.0" to server.loginOnly(::collectionList),
        "/video/chase/update/android/1.2" to server.loginOnly(::chaseUpdate),
        "/feedBack/submit/android/1.3" to server.loginOnly(::submitFeedback),
        "/video/url_check/report/android/1.0" to ::reportPlayError,
        "/online/report/android/1.1" to ::reportOnline,
    )

    init {
        for (video in videos) {
            val videoId = video.get("videoId").asString
            server.gson.fromJson(video.get("danmaku"), Array<Seed>::class.java).orEmpty().forEach {
                danmaku += Danmaku(videoId, it.anthology, it.content, it.type, it.color, it.time)
            }
        }
    }

    private fun video(videoId: String): JsonObject? = videos.firstOrNull { it.get("videoId").asString == videoId }

    private fun episodes(video: JsonObject) = video.getAsJsonArray("videoAnthology").map { it.asJsonObject }

    private fun episode(video: JsonObject, position: Int) = episodes(video).firstOrNull { it.get("position").asInt == position }

    private fun JsonObject.text(key: String): String = get(key)?.asString.orEmpty()

    private fun episodeItem(episode: JsonObject, url: String) = mapOf(
        "title" to episode.text("title"),
        "anthologyTitle" to episode.text("anthologyTitle"),
        "position" to episode.get("position").asInt,
        "flag" to episode.get("flag").asInt,
        "url" to url,
        "isTXCloudVideo" to false,
    )

    /**
     * The video and its episodes (in order of position), as the viewer sees it. An unknown video
     * has neither.
     */
    private fun detail(call: ApiServer.Call): ApiServer.Reply {
        val video = video(call.string("videoId")) ?: return server.ok(emptyMap<String, Any>())
        val videoId = video.text("videoId")
        val collected = call.account?.let { videoId in collections[it.user.userId].orEmpty() } == true
        return server.ok(mapOf(
            "videoDetail" to mapOf(
                "videoId" to videoId, "name" to video.text("name"), "cover" to server.imageUrl("cover-$videoId", 300, 400),
                "describe" to video.text("describe"), "anthologyProgress" to video.text("anthologyProgress"),
                "markType" to video.get("markType").asInt, "anthology" to video.text("anthology"),
                "score" to video.text("score"), "hot" to video.text("hot"), "collectionFlag" to if (collected) 1 else 0,
                "commentSwitch" to video.get("commentSwitch").asInt,
                "routeList" to video.getAsJsonArray("routeList").map { server.gson.fromJson(it, Map::class.java) },
                "videoRelationList" to video.getAsJsonArray("relations").mapNotNull { id ->
                    video(id.asString)?.let { mapOf("videoId" to it.text("videoId"), "name" to it.text("name")) }
                },
            ),
            "videoAnthology" to episodes(video).sortedBy { it.get("position").asInt }.map { episodeItem(it, "") },
        ))
    }

    /** The playable episode of a video on one of its routes. */
    private fun sign(call: ApiServer.Call): ApiServer.Reply {
        val video = video(call.string("videoId")) ?: return server.refuse("视频不存在")
        val episode = episode(video, call.int("anthology")) ?: return server.refuse("该集不存在")
        val route = video.getAsJsonArray("routeList").map { it.asJsonObject }
            .firstOrNull { it.get("routeId").asInt == call.int("routeId") } ?: return server.refuse("线路不存在")
        val routeId = route.get("routeId").asInt
        if (episode.has("routeIds") && episode.getAsJsonArray("routeIds").none { it.asInt == routeId }) {
            return server.refuse("该线路暂无此集")
        }
        return server.ok(episodeItem(episode,
            "${server.url}video/${video.text("videoId")}/$routeId/${episode.get("position").asInt}.mp4"))
    }

    /** The danmaku of one minute of an episode, in the order they show. */
    private fun danmakuList(call: ApiServer.Call): ApiServer.Reply {
        val minute = call.long("minute")
        return server.ok(danmaku.filter {
            it.videoId == call.string("videoId") && it.anthology == call.int("anthology") && it.time / 60_000 == minute
        }.sortedBy { it.time })
    }

    private fun sendDanmaku(call: ApiServer.Call): ApiServer.Reply {
        val content = call.string("content").trim()
        if (content.isEmpty()) return server.refuse("弹幕内容不能为空")
        val video = video(call.string("videoId")) ?: return server.refuse("视频不存在")
        episode(video, call.int("anthology")) ?: return server.refuse("该集不存在")
        danmaku += Danmaku(call.string("videoId"), call.int("anthology"), content, call.int("type"),
            call.string("color"), call.long("time"), call.account!!.user.userId)
        return server.ok()
    }

    /** type 0 adds the video to the caller's collection, 1 takes it out. */
    private fun operateCollection(call: ApiServer.Call): ApiServer.Reply {
        val videoId = call.string("videoId")
        video(videoId) ?: return server.refuse("视频不存在")
        val collection = collections.getOrPut(call.account!!.user.userId) { CopyOnWriteArrayList() }
        return when (call.int("type")) {
            0 -> { if (videoId !in collection) collection += videoId; server.ok() }
            1 -> { collection -= videoId; server.ok() }
            else -> server.refuse("操作类型错误")
        }
    }

    /** The caller's collection, the latest collected first, with what its rows show. */
    private fun collectionList(call: ApiServer.Call): ApiServer.Reply {
        val page = server.page(collections[call.account!!.user.userId].orEmpty().reversed(), call)
        return server.ok(mapOf("more" to page.more, "next" to page.next, "myCollection" to page.items.map {
            mapOf("videoId" to it, "name" to video(it)?.text("name").orEmpty(), "cover" to server.imageUrl("cover-$it", 300, 400))
        }))
    }

    /** How many danmaku the user sent. */
    fun danmakuBy(userId: String) = danmaku.count { it.userId == userId }

    /** The latest collected video that is still coming out (markType 0); an empty videoId when there is none. */
    private fun chaseUpdate(call: ApiServer.Call): ApiServer.Reply {
        val video = collections[call.account!!.user.userId].orEmpty().reversed().mapNotNull(::video)
            .firstOrNull { it.get("markType").asInt == 0 }
            ?: return server.ok(mapOf("videoId" to "", "videoName" to "", "videoUpdateHint" to "", "videoUpdateProgress" to ""))
        return server.ok(mapOf(
            "videoId" to video.text("videoId"), "videoName" to video.text("name"),
            "videoUpdateHint" to "你追的番更新啦", "videoUpdateProgress" to video.text("anthologyProgress"),
        ))
    }

    private fun submitFeedback(call: ApiServer.Call): ApiServer.Reply {
        if (call.string("desc").isBlank()) return server.refuse("请描述遇到的问题")
        val video = video(call.string("videoId")) ?: return server.refuse("视频不存在")
        episode(video, call.int("anthology")) ?: return server.refuse("该集不存在")
        feedback += mapOf("userId" to call.account!!.user.userId, "videoId" to call.string("videoId"),
            "anthology" to call.int("anthology"), "desc" to call.string("desc"))
        return ApiServer.Reply(ApiServer.SUCCESS, "反馈成功，感谢您的反馈")
    }

    private fun reportPlayError(call: ApiServer.Call): ApiServer.Reply {
        playErrors += mapOf("videoId" to call.string("videoId"), "position" to call.int("position"),
            "flag" to call.int("flag"), "errorCode" to call.int("errorCode"), "errorMsg" to call.string("errorMsg"))
        return server.ok()
    }

    private fun reportOnline(call: ApiServer.Call): ApiServer.Reply {
        watching += mapOf("userId" to call.account?.user?.userId, "videoId" to call.string("videoId"),
            "anthology" to call.int("anthology"))
        return server.ok()
    }
}
