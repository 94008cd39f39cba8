/*
 * Callback that hands a value of type T to its implementer.
 */
package callback

interface ValueSetter<T> {
    fun setValue(value: T)
}
