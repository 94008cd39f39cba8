package playhistory

import app.storage.KeyValueStore

/**
 * The channel the app was distributed through, kept in the default store once known; empty until
 * set.
 */
object ChannelInfo {
    fun getChannel(): String = KeyValueStore.DEFAULT.getString("channel", "")

    fun setChannel(channel: String) {
        KeyValueStore.DEFAULT.putString("channel", channel)
    }
}
