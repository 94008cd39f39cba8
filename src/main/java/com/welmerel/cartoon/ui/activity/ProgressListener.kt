/*
 * Turns progress results into updates of the activity's progress bar and time labels. onSuccess
 * accepts only a ProgressResponse with non-null data. It parses that data's position and duration
 * strings with DimensionUtil.parseTime, then posts updateProgress to the UI thread. Failures and
 * cancellations do nothing.
 */
package com.welmerel.cartoon.ui.activity

import response.ProgressResponse
import response.Response
import callback.Callback
import util.DimensionUtil
import util.Logger

class ProgressListener(private val activity: ScreenCastActivity) : Callback {
    companion object {
        private const val TAG = "ScreenCastActivity"

        // 播放进度
        private fun updateProgress(activity: ScreenCastActivity, duration: Int, position: Int) {
            // Max is set before progress so that the new position is not clamped against the
            // previous track's maximum.
            activity.binding.progressBar.max = duration
            activity.binding.progressBar.progress = position
            activity.binding.currentPos.text = DimensionUtil.formatTime(position)
            activity.binding.duration.text =
                DimensionUtil.formatTime(duration)
        }


    }

    override fun onSuccess(response: Response<*>) {
        if (response is ProgressResponse) {
            val info = response.data
            info?.let {
                val positionDuration: String = it.position
                val trackDuration: String = it.duration
                val position = DimensionUtil.parseTime(positionDuration)
                val duration = DimensionUtil.parseTime(trackDuration)
                Logger.log(TAG, "总时长: $duration, 播放进度: $position")
                // The parsing happens on the calling thread, and only the view writes are posted
                // to the UI thread.
                activity.runOnUiThread { updateProgress(activity, duration, position) }
            }
        }
    }

    override fun onFailure(response: Response<*>) {
    }

    override fun onCancel(response: Response<*>) {
    }
}
