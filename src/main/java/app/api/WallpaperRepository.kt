/*
 * Makes the wallpaper calls: keyword search, the waterfall feed, hot collections by category, and
 * likes. Each puts its fields and a timestamp in a HashMap sized to their count. It then passes
 * the map's signature and its encoded form to the wallpaper service.
 */
package app.api

import app.api2.WallpaperApi
import app.net.NetworkModule
import app.sign.RequestSigner
import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.wallpaper.WallpaperCollectionList
import com.welmerel.cartoon.data.http.wallpaper.WallpaperList
import com.welmerel.cartoon.data.http.wallpaper.WaterfallWallpaperList
import java.util.HashMap

/**
 * 壁纸相关 API 管理器
 */
object WallpaperRepository {

    private val service = NetworkModule.Companion.client().create(WallpaperApi::class.java)

    /**
     * start is the cursor the previous page returned ("0" for the first page).
     */
    suspend fun searchWallpaper(start: String, size: Int, keyWord: String): ResponseResult<WallpaperList> {
        val map = HashMap<String, Any>(4).apply {
            put("next", start)
            put("size", size)
            put("keyWord", keyWord)
            put("timestamp", RequestSigner.timestamp())
        }
        return service.searchWallpapers(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    /**
     * Pages the waterfall feed with cursor start, sent as next, and page size only.
     */
    suspend fun getWaterfallWallpaperList(start: String, size: Int): ResponseResult<WaterfallWallpaperList> {
        val map = HashMap<String, Any>(3).apply {
            put("next", start)
            put("size", size)
            put("timestamp", RequestSigner.timestamp())
        }
        return service.fetchWaterfallWallpapers(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    /**
     * Pages the hot collections of one categoryId, with cursor start sent as next.
     */
    suspend fun getWallpaperCollectionList(
        start: String,
        size: Int,
        categoryId: Int
    ): ResponseResult<WallpaperCollectionList> {
        val map = HashMap<String, Any>(4).apply {
            put("next", start)
            put("size", size)
            put("categoryId", categoryId)
            put("timestamp", RequestSigner.timestamp())
        }
        return service.fetchHotCollections(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }

    /**
     * isLike is the state asked for; the reply's data is the wallpaper's new like count.
     */
    suspend fun wallpaperApplaud(wallpaperId: Int, isLike: Boolean): ResponseResult<Int> {
        val map = HashMap<String, Any>(3).apply {
            put("wallpaperId", wallpaperId)
            put("isLike", isLike)
            put("timestamp", RequestSigner.timestamp())
        }
        return service.applaudWallpaper(RequestSigner.sign(map), RequestSigner.encodeParams(map))
    }
}
