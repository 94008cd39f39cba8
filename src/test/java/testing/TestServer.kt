/*
 * Starts one API server per test JVM and publishes its URL in a system property; waitFor polls for
 * results that arrive on other threads.
 */
package testing

import android.os.Looper
import app.server.ServerConfig
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import java.time.Duration

object TestServer {
    /**
     * One stand-in server for the whole test run; the app reads its URL through ServerConfig when
     * each test's Application starts.
     */
    lateinit var server: ApiServer
        private set

    fun ensureStarted() {
        // The property doubles as the started flag, so later calls reuse the running server.
        if (System.getProperty(ServerConfig.BASE_URL_PROPERTY) == null) {
            server = ApiServer().start()
            System.setProperty(ServerConfig.BASE_URL_PROPERTY, server.url)
        }
    }
}

/**
 * Runs the main looper, 10 ms of its clock at a time (animations and delayed posts run too), until
 * condition holds; replies arrive on OkHttp's threads.
 */
fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        // The deadline runs on wall-clock time while the looper clock advances 10 ms per round, so
        // the default 5000 ms allows at most about 500 rounds.
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}
