package app.dynamic.action

class ResetCallback(private val fragment: DynamicListFragment) : () -> Unit {
    /**
     * Takes no arguments; each invocation resets the fragment it holds.
     */
    override fun invoke() {
        fragment.reset()
    }
}
