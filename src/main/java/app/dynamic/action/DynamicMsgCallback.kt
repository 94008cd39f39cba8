package app.dynamic.action

import logging.Logger

class DynamicMsgCallback(
    private val fragment: DynamicListFragment,
    private val dynamicId: Long
) : (Int, String, Unit) -> Unit {
    /**
     * Updates the dynamic with true before logging msg; code is ignored.
     */
    override fun invoke(code: Int, msg: String, result: Unit) {
        fragment.dynamicHandler.updateDynamic(dynamicId, true)
        Logger.log(msg)
    }
}
