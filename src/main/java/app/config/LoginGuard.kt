/*
 * Runs an action only when LoginSession has a user; otherwise opens the login/register screen
 * instead.
 */
package app.config

import com.welmerel.cartoon.ui.activity.LoginRegisterActivity
import config.AppConfig

object LoginGuard {
    fun runIfLoggedIn(action: () -> Unit) {
        if (LoginSession.isLoggedIn()) {
            action()
        } else {
            LoginRegisterActivity.start(AppConfig.context)
        }
    }
}
