/*
 * Holds the current login user in memory, writes every change through to LoginUserStore and posts
 * an EventBus event after login or logout.
 */
package app.config

import com.welmerel.cartoon.data.event.UserLoginEvent
import com.welmerel.cartoon.data.event.UserLogoutEvent
import com.welmerel.cartoon.data.http.LoginUser
import org.greenrobot.eventbus.EventBus
import app.prefs.LoginUserStore

object LoginSession {
    /**
     * Read from LoginUserStore when this object is first used.
     */
    var loginUser: LoginUser? = LoginUserStore.loginUser

    fun login(loginUser: LoginUser) {
        LoginSession.loginUser = loginUser
        LoginUserStore.loginUser = loginUser
        EventBus.getDefault().post(UserLoginEvent(loginUser))
    }

    fun isLoggedIn(): Boolean = loginUser != null

    fun logout() {
        loginUser = null
        LoginUserStore.loginUser = null
        EventBus.getDefault().post(UserLogoutEvent())
    }
}
