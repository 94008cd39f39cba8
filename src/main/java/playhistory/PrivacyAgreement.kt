package playhistory

import app.storage.KeyValueStore

/**
 * Whether the user accepted the privacy agreement, kept in the default store. The player SDK and
 * analytics start only once it is.
 */
object PrivacyAgreement {
    var isAccepted: Boolean
        get() = KeyValueStore.DEFAULT.getString("privacy_accepted", "") == "true"
        set(accepted) {
            KeyValueStore.DEFAULT.putString("privacy_accepted", accepted.toString())
        }
}
