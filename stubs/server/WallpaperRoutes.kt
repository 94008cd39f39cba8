/*
 * The wallpaper paths of the API stand-in (see ApiServer.kt): the waterfall of single wallpapers
 * and category entries, a category's hot collections, search by name and likes. The wallpapers are
 * built from the "wallpaper" key of seed.json; their pictures are the server's own.
 */
package server

import java.util.concurrent.ConcurrentHashMap

class WallpaperRoutes(private val server: ApiServer) {

    private class Category(val categoryId: Int, val name: String, val collections: List<String>,
                           val pictures: Int, val width: Int, val height: Int)

    private class Wallpaper(val wallpaperId: Int, val name: String, val categoryId: Int, val width: Int, val height: Int)

    private class Collection(val name: String, val wallpapers: List<Wallpaper>)

    class Url(val thumbUrl: String, val originalUrl: String)

    class Tile(val wallpaperId: Int, val name: String, val isCollection: Boolean, val categoryId: Int, val url: Url,
               val width: Int, val height: Int, val applaudCount: Int, val applaudStatus: Int)

    class CollectionItem(val name: String, val count: Int, val urls: List<Url>)

    class ListPage<T>(val more: Int, val next: String, val list: List<T>)

    private val categories: List<Category> = server.seed.getAsJsonObject("wallpaper").getAsJsonArray("categories")
        .map { server.gson.fromJson(it, Category::class.java) }

    /** Each category's collections; a collection holds `pictures` wallpapers named after the category and it. */
    private val collections: Map<Int, List<Collection>> = run {
        var id = 0
        categories.associate { category ->
            category.categoryId to category.collections.map { name ->
                Collection(name, (1..category.pictures).map {
                    Wallpaper(++id, "${category.name}·$name $it", category.categoryId, category.width, category.height)
                })
            }
        }
    }

    private val wallpapers: List<Wallpaper> = collections.values.flatten().flatMap { it.wallpapers }

    /** Who likes each wallpaper: account ids, "" standing for callers without a session. */
    private val likers = ConcurrentHashMap<Int, MutableSet<String>>()

    val routes: Map<String, (ApiServer.Call) -> ApiServer.Reply> = mapOf(
        "/wallpaper/list/android/1.3" to ::waterfall,
        "/wallpaper/hot/list/android/1.3" to ::hotCollections,
        "/wallpaper/search/android/1.3" to ::search,
        "/applaud/wallpaper/android/1.4" to ::applaud,
    )

    private fun liker(call: ApiServer.Call) = call.account?.user?.userId.orEmpty()

    private fun url(wallpaper: Wallpaper) = Url(
        server.imageUrl("wallpaper${wallpaper.wallpaperId}", wallpaper.width / 4, wallpaper.height / 4),
        server.imageUrl("wallpaper${wallpaper.wallpaperId}", wallpaper.width, wallpaper.height))

    /** Each category: first its entry (shown with its first picture), then its wallpapers. */
    private fun waterfall(call: ApiServer.Call): ApiServer.Reply {
        val tiles = categories.flatMap { category ->
            val own = collections.getValue(category.categoryId).flatMap { it.wallpapers }
            val entry = own.first().let {
                Tile(0, category.name, true, category.categoryId, url(it), it.width, it.height, 0, 0)
            }
            listOf(entry) + own.map {
                val liked = likers[it.wallpaperId].orEmpty()
                Tile(it.wallpaperId, it.name, false, it.categoryId, url(it), it.width, it.height, liked.size,
                    if (liker(call) in liked) 1 else 0)
            }
        }
        return reply(tiles, call)
    }

    private fun hotCollections(call: ApiServer.Call): ApiServer.Reply {
        val list = collections[call.int("categoryId")].orEmpty()
        return reply(list.map { CollectionItem(it.name, it.wallpapers.size, it.wallpapers.map(::url)) }, call)
    }

    private fun search(call: ApiServer.Call): ApiServer.Reply {
        val keyWord = call.string("keyWord").trim()
        if (keyWord.isEmpty()) return server.refuse("请输入搜索内容")
        return reply(wallpapers.filter { keyWord in it.name }.map(::url), call)
    }

    /** isLike is the state asked for; the reply is the wallpaper's like count after it. */
    private fun applaud(call: ApiServer.Call): ApiServer.Reply {
        val id = call.int("wallpaperId")
        if (wallpapers.none { it.wallpaperId == id }) return server.refuse("壁纸不存在")
        val liked = likers.getOrPut(id) { ConcurrentHashMap.newKeySet() }
        if (call.string("isLike").toBoolean()) liked += liker(call) else liked -= liker(call)
        return server.ok(liked.size)
    }

    private fun <T> reply(items: List<T>, call: ApiServer.Call): ApiServer.Reply =
        server.page(items, call).let { server.ok(ListPage(it.more, it.next, it.items)) }
}
