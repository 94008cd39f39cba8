package app.comment

import util.ToastUtil

/** Shows the given message. */
object ShowMessageAction : (String) -> Unit {
    override fun invoke(msg: String) {
        // Passes the message to ToastUtil.show unchanged.
        ToastUtil.show(msg)
    }
}
