/*
 * The home paths of the API stand-in (see ApiServer.kt): banners, the recommended page (the
 * partitions with their first videos, then every video as a feed that pages), a partition's
 * videos, search by name or introduction, and the videos updated on a day of the week. Videos come
 * from the shared catalogue ("videos" in seed.json: each names its partitions and update day);
 * partitions and banners from the "home" key. Covers are the server's own pictures.
 */
package server

import com.google.gson.JsonObject

class HomeRoutes(private val server: ApiServer) {

    class Card(val videoId: String, val name: String, val cover: String, val introduction: String, val markType: Int,
               val anthology: String, val score: String, val label: String, val labelColor: String)

    class Banner(val cover: String, val videoId: String)

    class Partition(val title: String, val partitionId: Int, val content: List<Card>)

    class Item(val flag: Int, val video: Card)

    private class Entry(val card: Card, val partitionIds: List<Int>, val updateDay: Int)

    private val home: JsonObject = server.seed.getAsJsonObject("home")

    /** Built on first use: covers name the server's address, known once it runs. */
    private val entries: List<Entry> by lazy { server.seed.getAsJsonArray("videos").map { it.asJsonObject }.map { video ->
        val id = video.get("videoId").asString
        Entry(
            Card(id, video.get("name").asString, server.imageUrl("cover-$id", 300, 400), video.get("introduction").asString,
                video.get("markType").asInt, video.get("anthologyProgress").asString, video.get("score").asString,
                video.get("label").asString, video.get("labelColor").asString),
            video.getAsJsonArray("partitionIds").map { it.asInt }, video.get("updateDay").asInt)
    } }

    val routes: Map<String, (ApiServer.Call) -> ApiServer.Reply> = mapOf(
        "/home_page/banner//list/android/1.2" to ::banners,
        "/home_page/partition/recommend/android/1.5" to ::recommend,
        "/video/partition/list/android/1.5" to ::partition,
        "/search/result/list/android/1.5" to ::search,
        "/week/info/list/android/1.5" to ::week,
    )

    private fun inPartition(partitionId: Int) = entries.filter { partitionId in it.partitionIds }.map { it.card }

    private fun banners(call: ApiServer.Call): ApiServer.Reply = server.ok(mapOf("bannerList" to
        home.getAsJsonArray("banners").map { Banner(server.imageUrl("banner${it.asString}", 750, 300), it.asString) }))

    /** The first page (cursor "0") also carries the partitions, each with its first few videos. */
    private fun recommend(call: ApiServer.Call): ApiServer.Reply {
        val page = server.page(entries.map { Item(0, it.card) }, call)
        val partitions = if (call.int("next") > 0) emptyList() else home.getAsJsonArray("partitions").map { it.asJsonObject }.map {
            val id = it.get("partitionId").asInt
            Partition(it.get("title").asString, id, inPartition(id).take(home.get("partitionVideos").asInt))
        }
        return server.ok(mapOf("homePageList" to page.items, "more" to page.more, "next" to page.next, "partitionList" to partitions))
    }

    private fun partition(call: ApiServer.Call): ApiServer.Reply {
        val page = server.page(inPartition(call.int("partitionId")), call)
        return server.ok(mapOf("more" to page.more, "next" to page.next, "videoPartition" to page.items))
    }

    private fun search(call: ApiServer.Call): ApiServer.Reply {
        val word = call.string("keyWord").trim()
        if (word.isEmpty()) return server.refuse("请输入搜索内容")
        val page = server.page(entries.map { it.card }.filter { word in it.name || word in it.introduction }, call)
        return server.ok(mapOf("more" to page.more, "next" to page.next, "videoList" to page.items))
    }

    /** day: 1 Monday .. 7 Sunday. */
    private fun week(call: ApiServer.Call): ApiServer.Reply {
        if (call.int("day") !in 1..7) return server.refuse("日期不正确")
        val page = server.page(entries.filter { it.updateDay == call.int("day") }.map { it.card }, call)
        return server.ok(mapOf("more" to page.more, "next" to page.next, "videoWeekList" to page.items))
    }
}
