package channel

object ChannelUtil {
    /**
     * A channel name is usable when it is not blank.
     */
    fun isValid(channel: String?): Boolean = !channel.isNullOrBlank()
}
