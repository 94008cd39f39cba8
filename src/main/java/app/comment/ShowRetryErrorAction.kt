package app.comment

import android.view.View
import util.ToastUtil

/**
 * Error callback that shows the retry button and toasts errorMsg; the code argument is ignored.
 */
class ShowRetryErrorAction(private val dialog: DynamicCommentDialog) : (Int, String) -> Unit {
    override fun invoke(code: Int, errorMsg: String) {
        with(dialog.binding) {
            btnRetry.visibility = View.VISIBLE
        }
        ToastUtil.show(errorMsg)
    }
}
