package app.wallpaper

/**
 * A count as shown beside likes, views and comments: as it is below ten thousand, else in units
 * of ten thousand with one decimal ("1.2w").
 */
fun formatCount(count: Int): String =
    if (count < 10000) count.toString() else String.format(java.util.Locale.US, "%.1fw", count / 10000f)
