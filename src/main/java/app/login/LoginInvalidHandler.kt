package app.login

import util.ToastUtil
import handler.CodeHandler
import app.wallpaper.ColorResolver
import app.config.LoginSession
import config.AppConfig
import com.jman.cartoon.R
import com.welmerel.cartoon.ui.activity.LoginRegisterActivity

/**
 * 登录失效（100002）时提示、退出登录并打开登录页，返回 `true` 表示已处理该错误码。
 */
object LoginInvalidHandler : CodeHandler() {
    /**
     * Only code 100002 is handled here; any other code returns false and is left unhandled by this
     * object.
     */
    override fun handleCode(code: Int): Boolean = if (code == 100002) {
        ToastUtil.show(ColorResolver.getString(R.string.login_invalid))
        // The message is shown and the stale session dropped before the login page opens.
        LoginSession.logout()
        LoginRegisterActivity.start(AppConfig.context)
        true
    } else {
        false
    }
}
