package common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The calendar day of a time in ms, as yyyy-MM-dd.
 */
fun formatDate(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time))
