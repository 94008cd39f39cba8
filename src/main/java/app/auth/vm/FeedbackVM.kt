/*
 * Sends a video id, anthology number and description to VideoApi as feedback, through the
 * inherited request helper.
 */
package app.auth.vm

import api.VideoApi
import base.BaseViewModel

class FeedbackVM : BaseViewModel() {
    fun videoFeedback(
        videoId: String,
        anthology: Int,
        desc: String
    ) = request<Unit> {
        VideoApi.videoFeedback(videoId, anthology, desc)
    }
}
