/*
 * Provides four data loads (search, home page, banner and category) for the view layer. Each
 * method passes its arguments unchanged to a HomeApi call inside the inherited request helper and
 * returns that helper's LiveData of Resource. The class keeps no state of its own, so the calls
 * need no set order.
 */
package app.auth.vm

import androidx.lifecycle.LiveData
import app.api.HomeApi
import com.welmerel.cartoon.data.http.home.banner.HomeBannerList
import com.welmerel.cartoon.data.http.home.category.Category
import com.welmerel.cartoon.data.http.home.page.HomePage
import com.welmerel.cartoon.data.http.search.SearchList
import resource.Resource
import base.BaseViewModel

/**
 * Description: 首页逻辑
 */
class HomeViewModel : BaseViewModel() {

    /**
     * 搜索
     */
    fun search(searchKey: String, start: String, size: Int): LiveData<Resource<SearchList>> {
        return request {
            // Arguments are forwarded without checks; start is a String, while size is an Int.
            HomeApi.searchVideos(searchKey, start, size)
        }
    }

    /**
     * 首页数据
     */
    fun homePage(start: String, size: Int): LiveData<Resource<HomePage>> {
        return request {
            HomeApi.getHomePage(start, size)
        }
    }

    /**
     * 首页轮播
     */
    fun homeBanner(): LiveData<Resource<HomeBannerList>> {
        return request {
            // Takes no arguments, unlike the other three calls, which all take start and size.
            HomeApi.getHomeBanner()
        }
    }

    /**
     * 分类数据
     */
    fun category(categoryId: Int, start: String, size: Int): LiveData<Resource<Category>> {
        return request {
            // categoryId goes ahead of the start and size pair shared with search and homePage.
            HomeApi.getCategory(categoryId, start, size)
        }
    }
}
