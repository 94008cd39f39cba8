/*
 * Builds a Listeners and runs init on it so callbacks are registered before returning.
 */
package app.net

fun <T> buildApiResponseObserver(init: Listeners<T>.() -> Unit): Listeners<T> {
    val listeners = Listeners<T>()
    listeners.init()
    return listeners
}
