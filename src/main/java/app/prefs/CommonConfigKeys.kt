/*
 * Exposes the storage group named CONFIG, which CommonConfigStore reads and writes.
 */
package app.prefs

import app.storage.GroupMmkvStorage

object CommonConfigKeys {
    val CONFIG = GroupMmkvStorage("CONFIG")
}
