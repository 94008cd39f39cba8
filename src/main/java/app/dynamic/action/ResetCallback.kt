package app.dynamic.action

class ResetCallback(private val fragment: DynamicListFragment) : () -> Unit {
    /**
     * Takes no arguments; each invocation dismisses the loading dialog of the fragment it holds.
     */
    override fun invoke() {
        fragment.hideLoading()
    }
}
