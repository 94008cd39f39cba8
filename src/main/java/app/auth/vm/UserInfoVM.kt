/*
 * Wraps four user account calls to ApiClient (profile update, recommended avatars, profile load,
 * level) in the base class's request helper, so that each method returns a LiveData of Resource
 * and no state is held here.
 */
package app.auth.vm

import androidx.lifecycle.LiveData
import app.api.ApiClient
import base.BaseViewModel
import resource.Resource
import com.welmerel.cartoon.data.http.User
import com.welmerel.cartoon.data.http.info.RecommendAvatar
import com.welmerel.cartoon.data.http.level.UserLevel

class UserInfoVM : BaseViewModel() {


    /**
     * 修改用户信息
     */
    fun updateUserInfo(
        nickname: String? = null,
        avatar: String? = null,
        email: String? = null
    ): LiveData<Resource<Unit>> {
        // Each argument defaults to null and goes to ApiClient unchanged, so callers pass only the
        // fields they supply.
        return request { ApiClient.updateUserInfo(nickname, avatar, email) }
    }

    /**
     * 获取推荐的头像
     */
    fun recommendAvatars(): LiveData<Resource<List<RecommendAvatar>>> {
        return request { ApiClient.recommendAvatars() }
    }

    /**
     * 加载用户信息
     */
    fun loadUserInfo(): LiveData<Resource<User>> {
        return request { ApiClient.loadUserInfo() }


    }

    /**
     * 加载用户的等级信息
     */
    fun getUserLevel(): LiveData<Resource<UserLevel>> {
        return request { ApiClient.getUserLevel() }
    }
}
