/*
 * Declares four Retrofit suspend POSTs for wallpapers: a waterfall listing, search, hot
 * collections and liking. Each sends the sign header with a RequestParams body. The three list
 * calls each return a different result type.
 */
package app.api2

import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.wallpaper.WallpaperCollectionList
import com.welmerel.cartoon.data.http.wallpaper.WallpaperList
import com.welmerel.cartoon.data.http.wallpaper.WaterfallWallpaperList
import r0.RequestParams
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Header

interface WallpaperApi {
    @POST("/wallpaper/list/android/1.3")
    suspend fun fetchWaterfallWallpapers(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<WaterfallWallpaperList>

    /**
     * Search returns WallpaperList, not the WaterfallWallpaperList of the plain listing, so its
     * results are parsed into a separate type.
     */
    @POST("/wallpaper/search/android/1.3")
    suspend fun searchWallpapers(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<WallpaperList>

    @POST("/wallpaper/hot/list/android/1.3")
    suspend fun fetchHotCollections(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<WallpaperCollectionList>

    /**
     * Likes return an Int, as applaudComment does in VideoApi.
     */
    @POST("/applaud/wallpaper/android/1.4")
    suspend fun applaudWallpaper(
        @Header("sign") sign: String,
        @Body params: RequestParams
    ): ResponseResult<Int>
}
