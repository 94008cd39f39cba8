package playhistory

import app.prefs.CommonConfigKeys

/**
 * The distribution channel reported to analytics, kept in the CONFIG group; empty until set.
 */
object ChannelInfo {
    fun getChannel(): String = CommonConfigKeys.CONFIG.getString("channel", "")

    fun setChannel(channel: String) {
        CommonConfigKeys.CONFIG.putString("channel", channel)
    }
}
