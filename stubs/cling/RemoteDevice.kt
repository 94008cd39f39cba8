/*
 * Stand-in for a DLNA media renderer on the local network (a TV), as Cling's RemoteDevice sees it:
 * a friendly name and a simulated AVTransport service. The TV cannot decode anything here, so every
 * URI it is given plays as a track of TRACK_SECONDS; it keeps its transport state and a position
 * that advances with the clock while playing, and answers the AVTransport actions from that state.
 */
package cling

import model.PlayState

class RemoteDevice(friendlyName: String) {

    class DeviceDetails(val friendlyName: String)

    val details = DeviceDetails(friendlyName)

    /** The item loaded by SetAVTransportURI. */
    var uri: String? = null
        private set
    private var state = PlayState.NO_MEDIA_PRESENT
    /** The position at [since] (ms); while playing the position is that plus the time since. */
    private var positionMs = 0L
    private var since = 0L
    private val subscribers = mutableListOf<(RemoteDevice, PlayState) -> Unit>()

    /** GENA: told the new transport state on every change. */
    @Synchronized
    fun subscribe(subscriber: (RemoteDevice, PlayState) -> Unit) {
        subscribers += subscriber
    }

    @Synchronized
    fun unsubscribe(subscriber: (RemoteDevice, PlayState) -> Unit) {
        subscribers -= subscriber
    }

    /** SetAVTransportURI: loads the item, stopped at its start. */
    @Synchronized
    fun setAVTransportURI(uri: String) {
        this.uri = uri
        positionMs = 0
        change(PlayState.STOPPED)
    }

    @Synchronized
    fun play() {
        check(transportState() != PlayState.NO_MEDIA_PRESENT) { TRANSITION_NOT_AVAILABLE }
        if (state != PlayState.PLAYING) {
            since = System.currentTimeMillis()
            change(PlayState.PLAYING)
        }
    }

    @Synchronized
    fun pause() {
        check(transportState() == PlayState.PLAYING) { TRANSITION_NOT_AVAILABLE }
        positionMs = currentMs()
        change(PlayState.PAUSED_PLAYBACK)
    }

    @Synchronized
    fun stop() {
        check(transportState() != PlayState.NO_MEDIA_PRESENT) { TRANSITION_NOT_AVAILABLE }
        positionMs = 0
        change(PlayState.STOPPED)
    }

    /** Seek (REL_TIME) to a position in seconds, kept within the track. */
    @Synchronized
    fun seek(seconds: Int) {
        check(transportState() != PlayState.NO_MEDIA_PRESENT) { TRANSITION_NOT_AVAILABLE }
        // A target outside the track is clamped here, whereas the UPnP AVTransport standard
        // answers it with error 711, Illegal seek target.
        positionMs = seconds.coerceIn(0, TRACK_SECONDS) * 1000L
        since = System.currentTimeMillis()
    }

    /** GetTransportInfo's state; a track played to its end has stopped. */
    @Synchronized
    fun transportState(): PlayState {
        if (state == PlayState.PLAYING && currentMs() >= TRACK_SECONDS * 1000L) {
            positionMs = 0
            change(PlayState.STOPPED)
        }
        return state
    }

    /** GetPositionInfo's RelTime, as H:MM:SS. */
    @Synchronized
    fun relTime(): String = if (transportState() == PlayState.NO_MEDIA_PRESENT) ZERO else time(currentMs() / 1000)

    /** GetPositionInfo's TrackDuration, as H:MM:SS. */
    @Synchronized
    fun trackDuration(): String = if (uri == null) ZERO else time(TRACK_SECONDS.toLong())

    private fun currentMs(): Long =
        if (state == PlayState.PLAYING) positionMs + System.currentTimeMillis() - since else positionMs

    private fun change(newState: PlayState) {
        state = newState
        subscribers.toList().forEach { it(this, newState) }
    }

    private fun time(seconds: Long) = "%d:%02d:%02d".format(seconds / 3600, seconds % 3600 / 60, seconds % 60)

    companion object {
        /** The length of every item the simulated TV plays: a 24-minute episode. */
        const val TRACK_SECONDS = 24 * 60
        private const val ZERO = "0:00:00"
        private const val TRANSITION_NOT_AVAILABLE = "701 Transition not available"
    }
}
