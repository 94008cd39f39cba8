package common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The calendar day of a time in ms, as yyyy-MM-dd.
 */
fun formatDate(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time))

/**
 * A time in ms as shown beside posts, comments and messages: yyyy-MM-dd HH:mm.
 */
fun formatTime(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(time))
