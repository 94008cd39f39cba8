/*
 * Provides the USER storage group, built with a second string argument, for login data.
 */
package app.prefs

import app.storage.GroupMmkvStorage

object ConfigKeys {
    val USER = GroupMmkvStorage("USER", "aUgxRkU4aSILchUB")
}
