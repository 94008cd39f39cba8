/*
 * Stand-in for the SuperPlayer kit (com.tencent.liteav.demo.superplayer, an unpublished module
 * around Tencent's video renderer): what the player is given to play, either a url or a cloud file
 * (appId and videoId). The kit's fork adds the episode's subtitle, position (videoAnthology) and type.
 */
package com.tencent.liteav.demo.superplayer

class SuperPlayerModel {
    var title: String = ""
    var subTitle: String = ""
    var videoAnthology: Int = 0
    var videoType: Int = 0
    var appId: Int = 0
    var url: String = ""
    var videoId: SuperPlayerVideoId = SuperPlayerVideoId()
}

/**
 * A cloud file: its id and its playback signature.
 */
class SuperPlayerVideoId {
    var fileId: String = ""
    var pSign: String = ""
}

/**
 * The player's states and display modes.
 */
class SuperPlayerDef {
    enum class PlayerState { INIT, PLAYING, PAUSE, LOADING, END }

    enum class PlayerMode { WINDOW, FULLSCREEN, FLOAT }
}

/**
 * A danmaku the player shows: its text, type, colour ("#RRGGBB") and when, in ms into the episode.
 */
class SimpleDanmuku(val content: String, val type: Int, val color: String, val time: Long)
