/*
 * Stand-in for the DLNA library's player-state monitor: added to the registry, it hears the
 * transport events of the renderer being cast to and tells its listeners play, pause or completion
 * (stopped).
 */
package monitor

import cling.RegistryListener
import cling.RemoteDevice
import model.PlayState
import java.util.concurrent.CopyOnWriteArrayList

class PlayerState : RegistryListener {

    interface Listener {
        fun onPlay()

        fun onPause()

        fun onCompletion()
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners += listener
    }

    override fun transportStateChanged(device: RemoteDevice, state: PlayState) {
        when (state) {
            PlayState.PLAYING -> listeners.forEach { it.onPlay() }
            PlayState.PAUSED_PLAYBACK -> listeners.forEach { it.onPause() }
            PlayState.STOPPED -> listeners.forEach { it.onCompletion() }
            else -> {}
        }
    }
}
