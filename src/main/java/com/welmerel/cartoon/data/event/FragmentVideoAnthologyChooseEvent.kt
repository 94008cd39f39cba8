package com.welmerel.cartoon.data.event

import com.welmerel.cartoon.data.http.videodetail.VideoAnthologyItem

/**
 * Posted by the episode list when the user taps an episode, so the page plays it.
 */
class FragmentVideoAnthologyChooseEvent(val anthologyItem: VideoAnthologyItem)
