package testing

import android.os.Looper
import app.server.ServerConfig
import org.robolectric.Shadows.shadowOf
import server.ApiServer

object TestServer {
    /**
     * One stand-in server for the whole test run; the app reads its URL through ServerConfig when
     * each test's Application starts.
     */
    fun ensureStarted() {
        if (System.getProperty(ServerConfig.BASE_URL_PROPERTY) == null) {
            System.setProperty(ServerConfig.BASE_URL_PROPERTY, ApiServer().start().url)
        }
    }
}

/**
 * Runs the main looper until condition holds; replies arrive on OkHttp's threads.
 */
fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
