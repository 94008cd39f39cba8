/*
 * Concrete MmkvStorage bound to one key group, optionally encrypted.
 */
package app.storage

@Suppress("MemberVisibilityCanBePrivate")
class GroupMmkvStorage(keyGroup: String, encryptKey: String = "") :
    MmkvStorage(keyGroup, encryptKey)
