/*
 * Defines a contract for reading and writing one string value.
 */
package app.prefs

abstract class ConfigStore {
    abstract fun getValue(): String

    abstract fun setValue(value: String)
}
