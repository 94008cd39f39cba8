/*
 * Uploads watch statistics for a play page: startReporting periodically calls report with the
 * subclass's reportVideo, and onDestroy ends the schedule.
 */
package com.welmerel.cartoon.statistics

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api.StatisticsApi
import app.stats.ReportVideo
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.Logger

abstract class VideoPlayPageStatistics : DefaultLifecycleObserver {

    companion object {}

    private val scheduler = Executors.newScheduledThreadPool(1)

    /**
     * 搞一个定时器每隔两分钟上报一次观看统计
     */
    fun startReporting() {
        // First run after 3000 ms, then 120000 ms (two minutes) between runs; reportVideo is
        // re-read on each run, and a second call adds a second timer.
        scheduler.scheduleWithFixedDelay({ report(reportVideo) }, 3000L, 60L * 2 * 1000, TimeUnit.MILLISECONDS)
    }

    fun report(reportVideo: ReportVideo) {
        Logger.log("VideoPlayPageStatistics", "上报数据：$reportVideo")
        // Upload errors are printed and swallowed; onDestroy does not cancel this coroutine.
        GlobalScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    StatisticsApi.uploadReport(reportVideo.videoId, reportVideo.anthology)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Stops the periodic runs; a later startReporting call is rejected by the executor.
        scheduler.shutdown()
    }

    abstract val reportVideo: ReportVideo
}
