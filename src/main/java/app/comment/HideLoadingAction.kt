/*
 * Wraps a dialog's hideLoading as a no-argument function, for code that takes a callback.
 */
package app.comment

/** Hides loading state. */
class HideLoadingAction(
    private val dialog: DynamicCommentDialog,
) : Function0<Unit> {
    override fun invoke() {
        // Only hides the dialog's loading state; nothing else runs.
        dialog.hideLoading()
    }
}
