package app.config

import com.welmerel.cartoon.data.event.UserLoginEvent
import com.welmerel.cartoon.data.event.UserLogoutEvent
import com.welmerel.cartoon.data.http.LoginUser
import org.greenrobot.eventbus.EventBus
import prefs.UserPrefs

object LoginSession {
    /**
     * Read from prefs on first access, so login state survives restarts.
     */
    var loginUser: LoginUser? = UserPrefs.getLoginUser()

    fun login(loginUser: LoginUser) {
        // Set before posting so event subscribers see the new user.
        LoginSession.loginUser = loginUser
        UserPrefs.saveLoginUser(loginUser)
        EventBus.getDefault().post(UserLoginEvent(loginUser))
    }

    fun isLoggedIn(): Boolean = loginUser != null

    fun logout() {
        loginUser = null
        UserPrefs.saveLoginUser(null)
        EventBus.getDefault().post(UserLogoutEvent())
    }
}
