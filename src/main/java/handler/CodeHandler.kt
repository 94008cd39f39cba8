package handler

/**
 * A NetworkHandler written as handleCode.
 */
abstract class CodeHandler : NetworkHandler {
    abstract fun handleCode(code: Int): Boolean

    override fun handle(code: Int): Boolean = handleCode(code)
}
