/*
 * Stand-in for the DLNA library's poll timer: runs a task now and then every period ms on its own
 * thread until cancelled.
 */
package monitor

import java.util.Timer
import java.util.TimerTask

class PollTimer(private val periodMs: Long, private val task: TimerTask) {

    private val timer = Timer("poll-timer", true)

    fun start() {
        timer.schedule(task, 0, periodMs)
    }

    fun cancel() {
        timer.cancel()
    }
}
