package app.api2

import com.cartoon.http.response.ResponseResult
import com.welmerel.cartoon.data.http.home.banner.HomeBannerList
import com.welmerel.cartoon.data.http.home.category.Category
import com.welmerel.cartoon.data.http.home.page.HomePage
import com.welmerel.cartoon.data.http.search.SearchList
import r0.RequestParams
import retrofit2.http.POST as Wwwwwwwwwwwwwwwwwwww_2
import retrofit2.http.Header as Wwwwwwwwwwwwwwwwwwwwwwwwww_2
import retrofit2.http.GET as Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2
import retrofit2.http.Body as Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2

/**
 * Every call sends its sign under the key "sign", and the version at the end of each path is part
 * of the path and differs per endpoint.
 */
interface HomeApi {
    @Wwwwwwwwwwwwwwwwwwww_2("/home_page/partition/recommend/android/1.5")
    suspend fun recommendPage(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String, @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 params: RequestParams): ResponseResult<HomePage>

    @Wwwwwwwwwwwwwwwwwwww_2("/video/partition/list/android/1.5")
    suspend fun getPartitionList(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String, @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 params: RequestParams): ResponseResult<Category>

    @Wwwwwwwwwwwwwwwwwwww_2("/search/result/list/android/1.5")
    suspend fun searchList(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String, @Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2 params: RequestParams): ResponseResult<SearchList>

    /**
     * Unlike the calls above, this takes no RequestParams and uses a different annotation; its
     * path ends in version 1.2, not 1.5.
     */
    @Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2("/home_page/banner//list/android/1.2")
    suspend fun getBannerList(@Wwwwwwwwwwwwwwwwwwwwwwwwww_2("sign") sign: String): ResponseResult<HomeBannerList>
}
