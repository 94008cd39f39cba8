package app.comment

import util.ToastUtil

/** Shows the given message. */
object ShowMessageAction : (String) -> Unit {
    override fun invoke(msg: String) {
        // Passes the message to Logger.showMessage unchanged.
        ToastUtil.show(msg)
    }
}
