/*
 * Casts the chosen anthology item's URL through the owning screen-cast activity; the index and
 * label arguments are ignored.
 */
package com.welmerel.cartoon.ui.activity

import com.welmerel.cartoon.data.http.videodetail.VideoAnthologyItem

class CastItemCallback(private val activity: ScreenCastActivity) :
    (Int, String, VideoAnthologyItem?) -> Unit {
    override fun invoke(index: Int, label: String, item: VideoAnthologyItem?) {
        activity.castVideo(item!!.url)
    }
}
