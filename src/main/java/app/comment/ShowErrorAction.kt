package app.comment

import util.ToastUtil

/** Shows error message. */
object ShowErrorAction : (Int, String) -> Unit {
    override fun invoke(code: Int, errorMsg: String) {
        // Shows errorMsg through the same toast call as ShowMessageAction.
        ToastUtil.show(errorMsg)
    }
}
