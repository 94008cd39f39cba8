/*
 * Reacts to playback-state results by recording a numeric status on the activity's deviceStore and
 * switching its play control between the playing and paused looks. onSuccess acts only on a
 * SuccessResponse with non-null data. The store update runs on the calling thread, while control
 * changes are posted to the UI thread.
 */
package com.welmerel.cartoon.ui.activity

import response.Response
import response.SuccessResponse
import callback.Callback
import model.PlayState
import util.Logger

class PlaybackStateListener(private val activity: ScreenCastActivity) : Callback {

    override fun onSuccess(response: Response<*>) {
        if (response is SuccessResponse) {
            val info = response.data
            info?.let {
                Logger.log(TAG, "播放状态: ${it.playState.name}")
                when (it.playState) {
                    PlayState.PLAYING -> {
                        // Status codes written here are 1 for playing, 2 for paused and 3 for
                        // stopped; any other state changes nothing.
                        activity.deviceStore.updateStatus(1)
                        // View changes go through runOnUiThread so the binding is only touched on
                        // the UI thread.
                        activity.runOnUiThread { showPlayingControls(activity) }
                    }

                    PlayState.PAUSED_PLAYBACK -> {
                        activity.deviceStore.updateStatus(2)
                        activity.runOnUiThread { showPausedControls(activity) }
                    }

                    PlayState.STOPPED -> {
                        activity.deviceStore.updateStatus(3)
                        activity.runOnUiThread { showStoppedControls(activity) }
                        // Only the stopped branch asks the activity to schedule a follow-up status
                        // check.
                        activity.scheduleStatusCheck()
                    }

                    else -> {}
                }
            }
        }
    }


    companion object {
        private const val TAG = "ScreenCastActivity"

        // 停止与暂停显示相同的控件状态
        private fun showStoppedControls(activity: ScreenCastActivity) {
            activity.binding.playControl.showPaused()
        }

        private fun showPausedControls(activity: ScreenCastActivity) {
            activity.binding.playControl.showPaused()
        }

        private fun showPlayingControls(activity: ScreenCastActivity) {
            activity.binding.playControl.showPlaying()
        }
    }

    /**
     * Failures and cancellations are ignored, so the last shown status and controls stay in place.
     */
    override fun onFailure(response: Response<*>) {
    }

    override fun onCancel(response: Response<*>) {
    }
}
