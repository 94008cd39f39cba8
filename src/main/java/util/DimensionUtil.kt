package util

/**
 * Cast progress times: DLNA's H:MM:SS to seconds and back.
 */
object DimensionUtil {

    /** Seconds as HH:MM:SS. */
    fun formatTime(seconds: Int): String =
        "%02d:%02d:%02d".format(seconds / 3600, seconds % 3600 / 60, seconds % 60)

    fun formatTime(seconds: Long): String = formatTime(seconds.toInt())

    /**
     * A DLNA time, H+:MM:SS with optional fractions (.F+), as whole seconds; 0 for anything else,
     * such as the NOT_IMPLEMENTED a renderer answers when it does not know.
     */
    fun parseTime(time: String): Int {
        val parts = time.substringBefore('.').split(':').map { it.toIntOrNull() ?: return 0 }
        if (parts.size != 3) return 0
        return parts[0] * 3600 + parts[1] * 60 + parts[2]
    }
}
