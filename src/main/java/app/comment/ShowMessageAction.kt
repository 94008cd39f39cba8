package app.comment

import util.Logger

/** Shows the given message. */
object ShowMessageAction : (String) -> Unit {
    override fun invoke(msg: String) {
        // Passes the message to Logger.showMessage unchanged.
        Logger.showMessage(msg)
    }
}
