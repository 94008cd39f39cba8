package com.welmerel.cartoon.data.event

import com.welmerel.cartoon.data.http.videodetail.VideoAnthologyItem

/**
 * Posted by the video detail page when an episode starts playing, so the episode list can mark it.
 */
class ActivityVideoAnthologyChooseEvent(val anthologyItem: VideoAnthologyItem)
