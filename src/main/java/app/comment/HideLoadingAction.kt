package app.comment

/** Hides loading state. */
class OwnerRefreshAction(
    private val dialog: DynamicCommentDialog,
) : Function0<Unit> {
    override fun invoke() {
        // Only hides the dialog's loading state; nothing else runs.
        dialog.hideLoading()
    }
}
