package handler

/**
 * Takes care of a server code before the observer's own error action; true means handled.
 */
interface NetworkHandler {
    fun handle(code: Int): Boolean
}
