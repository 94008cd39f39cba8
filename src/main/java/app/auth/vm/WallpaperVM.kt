package app.auth.vm

import androidx.lifecycle.LiveData
import app.api.WallpaperRepository
import com.welmerel.cartoon.data.http.wallpaper.WallpaperCollectionList
import com.welmerel.cartoon.data.http.wallpaper.WallpaperList
import com.welmerel.cartoon.data.http.wallpaper.WaterfallWallpaperList
import base.BaseViewModel
import resource.Resource

/**
 * Each method wraps one WallpaperRepository call in request; a success's payload may be null, so
 * observers check it.
 */
class WallpaperVM : BaseViewModel() {
  /**
   * 搜索壁纸
   */
  fun searchWallpaper(
    start: String,
    size: Int,
    keyWord: String
  ): LiveData<Resource<WallpaperList>> {
    // start stays a String and size an Int; neither is checked or converted here, so any paging
    // rules come from WallpaperRepository, and keyWord goes through as given, empty or not.
    return request { WallpaperRepository.searchWallpaper(start, size, keyWord) }
  }

  /**
   * 获取瀑布流壁纸
   */
  fun getWaterfallWallpaperList(
    start: String,
    size: Int,
  ): LiveData<Resource<WaterfallWallpaperList>> {
    // Same paging pair as searchWallpaper but with no keyword; start and size reach the repository
    // unchanged and in that order.
    return request {
      WallpaperRepository.getWaterfallWallpaperList(
        start,
        size
      )
    }
  }

  /**
   * 获取壁纸集列表
   */
  fun getWallpaperCollectionList(
    start: String,
    size: Int,
    categoryId: Int
  ): LiveData<Resource<WallpaperCollectionList>> {
    // categoryId goes through with start and size unchecked, so only the repository handles an
    // unknown id.
    return request {
      WallpaperRepository.getWallpaperCollectionList(
        start,
        size,
        categoryId
      )
    }
  }

  /**
   * 壁纸点赞
   */
  fun wallpaperApplaud(wallpaperId: Int, isLike: Boolean): LiveData<Resource<Int>> {
    // isLike is forwarded unchanged, so this one method covers both values of the flag, and
    // observers get the repository's Int result as is.
    return request {
      WallpaperRepository.wallpaperApplaud(wallpaperId,isLike)
    }
  }

}
