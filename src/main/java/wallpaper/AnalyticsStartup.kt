package wallpaper

import app.stats.AnalyticsInitializer

/**
 * Start-up work that may run only after the user has accepted the privacy agreement: analytics,
 * set up once per process.
 */
object AnalyticsStartup {
    fun init() {
        AnalyticsInitializer.initOnce()
    }
}
