package app.storage

/**
 * Omitting encryptKey leaves the group unencrypted.
 */
@Suppress("MemberVisibilityCanBePrivate")
internal class GroupMmkvStorage(keyGroup: String, encryptKey: String = "") :
    MmkvStorage(keyGroup, encryptKey)
