package app.comment

import util.Logger

/** Shows error message. */
object ShowErrorAction : (Int, String) -> Unit {
    override fun invoke(code: Int, errorMsg: String) {
        // Shows errorMsg through the same Logger call as ShowMessageAction.
        Logger.showMessage(errorMsg)
    }
}
