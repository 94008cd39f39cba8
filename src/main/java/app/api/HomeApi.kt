/*
 * Builds signed requests for the home screen: search, the paged section list, banners and
 * per-partition video lists. Each method puts its arguments and a fresh RequestSigner timestamp
 * into one map. It passes that same map to RequestSigner.sign and, except for banners, to
 * RequestSigner.encodeParams, then calls the shared service.
 */
package app.api

import app.net.NetworkModule
import app.sign.RequestSigner
import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.home.banner.HomeBannerList
import com.welmerel.cartoon.data.http.home.category.Category
import com.welmerel.cartoon.data.http.home.page.HomePage
import com.welmerel.cartoon.data.http.search.SearchList
import java.util.HashMap

/**
 * 首页相关 API 管理器
 */
object HomeApi {

    @JvmField
    val service = NetworkModule.Companion.client()
        .create(app.api2.HomeApi::class.java)

    /**
     * 搜索视频
     */
    suspend fun searchVideos(
        keyWord: String,
        next: String,
        size: Int
    ): ResponseResult<SearchList> {
        // The timestamp sits in the same map that feeds both sign and encodeParams, so the
        // signature and the encoded parameters are built from one set of values.
        val map = HashMap<String, Any>(4).apply {
            put("keyWord", keyWord)
            put("next", next)
            put("size", size)
            put("timestamp", RequestSigner.timestamp())
        }
        return service.searchList(
            RequestSigner.sign(map),
            RequestSigner.encodeParams(map)
        )
    }

    /**
     * 首页分区列表
     */
    suspend fun getHomePage(
        next: String,
        size: Int
    ): ResponseResult<HomePage> {
        val map = HashMap<String, Any>(3).apply {
            put("next", next)
            put("size", size)
            put("timestamp", RequestSigner.timestamp())
        }
        return service.recommendPage(
            RequestSigner.sign(map),
            RequestSigner.encodeParams(map)
        )
    }

    /**
     * 首页广告
     */
    suspend fun getHomeBanner(): ResponseResult<HomeBannerList> {
        // Only the timestamp goes into this map, and getBannerList gets just the signature, with
        // no encoded parameter string.
        val map = HashMap<String, Any>(1).apply {
            put("timestamp", RequestSigner.timestamp())
        }
        return service.getBannerList(
            RequestSigner.sign(map)
        )
    }

    /**
     * 分区视频
     */
    suspend fun getCategory(
        partitionId: Int,
        next: String,
        size: Int
    ): ResponseResult<Category> {
        val map = HashMap<String, Any>(4).apply {
            put("partitionId", partitionId)
            put("next", next)
            put("size", size)
            put("timestamp", RequestSigner.timestamp())
        }
        return service.getPartitionList(
            RequestSigner.sign(map),
            RequestSigner.encodeParams(map)
        )
    }
}
