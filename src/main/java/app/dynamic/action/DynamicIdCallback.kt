package app.dynamic.action

class DynamicIdCallback(
    private val fragment: DynamicListFragment,
    private val dynamicId: Long
) : (Int, String, Unit?) -> Unit {
    /**
     * Code, text and result are ignored; every call takes this dynamicId's post off the list.
     */
    override fun invoke(code: Int, text: String, result: Unit?) {
        fragment.removeDynamic(dynamicId)
    }
}
