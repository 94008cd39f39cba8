/*
 * Declares the Retrofit endpoints for the home screen: the recommended page, a partition's
 * category list, search results and the banner list. Every call carries the sign header, and each
 * path starts with a slash, so Retrofit resolves it from the host root.
 */
package app.api2

import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.home.banner.HomeBannerList
import com.welmerel.cartoon.data.http.home.category.Category
import com.welmerel.cartoon.data.http.home.page.HomePage
import com.welmerel.cartoon.data.http.search.SearchList
import r0.RequestParams
import retrofit2.http.POST
import retrofit2.http.Header
import retrofit2.http.GET
import retrofit2.http.Body

interface HomeApi {
    @POST("/home_page/partition/recommend/android/1.5")
    suspend fun recommendPage(@Header("sign") sign: String, @Body params: RequestParams): ResponseResult<HomePage>

    @POST("/video/partition/list/android/1.5")
    suspend fun getPartitionList(@Header("sign") sign: String, @Body params: RequestParams): ResponseResult<Category>

    @POST("/search/result/list/android/1.5")
    suspend fun searchList(@Header("sign") sign: String, @Body params: RequestParams): ResponseResult<SearchList>

    /**
     * The only GET here, so it sends no body and only the sign header.
     */
    @GET("/home_page/banner//list/android/1.2")
    suspend fun getBannerList(@Header("sign") sign: String): ResponseResult<HomeBannerList>
}
