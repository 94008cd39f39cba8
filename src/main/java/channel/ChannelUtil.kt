/*
 * A single check on channel names; null counts as unusable.
 */
package channel

object ChannelUtil {
    /**
     * A channel name is usable when it has any non-blank text.
     */
    fun isValid(channel: String?): Boolean = !channel.isNullOrBlank()
}
