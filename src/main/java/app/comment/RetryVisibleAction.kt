package app.comment

import android.view.View
import util.ToastUtil

/**
 * Shows the dialog's retry button and toasts the message, for use as any (String) -> Unit
 * callback.
 */
class RetryVisibleAction(private val dialog: DynamicCommentDialog) : (String) -> Unit {
    override fun invoke(message: String) {
        with(dialog.binding) {
            btnRetry.visibility = View.VISIBLE
        }
        ToastUtil.show(message)
    }
}
