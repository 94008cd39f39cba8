/*
 * Stand-in for the DLNA library's transport state (Cling's TransportState): the states a renderer's
 * AVTransport service reports.
 */
package model

/**
 * There are fewer states here than in Cling's TransportState, which also has TRANSITIONING,
 * RECORDING, PAUSED_RECORDING and CUSTOM.
 */
enum class PlayState {
    NO_MEDIA_PRESENT,
    STOPPED,
    PLAYING,
    PAUSED_PLAYBACK
}
