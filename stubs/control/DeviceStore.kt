/*
 * Stand-in for the DLNA library's play control: runs AVTransport actions and queries on the
 * selected renderer through the UPnP service, and keeps the cast's play state (1 playing,
 * 2 paused, 3 stopped, 5 nothing cast yet). An action that succeeds sets the state it leads to;
 * the caller may also set the state from what the renderer reports.
 */
package control

import callback.Callback
import cast.CastManager
import cling.ClingResponse
import cling.RemoteDevice
import response.ProgressResponse
import response.Response
import response.SuccessResponse

class DeviceStore {

    @Volatile
    private var state = 5

    fun playState(): Int = state

    fun updateStatus(state: Int) {
        this.state = state
    }

    /** SetAVTransportURI, then Play. */
    fun castVideo(url: String, callback: ControlCallback<Any>) = control(callback, 1) {
        it.setAVTransportURI(url)
        it.play()
    }

    fun play(callback: ControlCallback<Any>) = control(callback, 1) { it.play() }

    fun pause(callback: ControlCallback<Any>) = control(callback, 2) { it.pause() }

    fun stop(callback: ControlCallback<Any>?) = control(callback, 3) { it.stop() }

    /** Seek to a position in seconds; the state does not change. */
    fun seek(position: Int, callback: ControlCallback<Any>) = control(callback, null) { it.seek(position) }

    /** Answers a ProgressResponse. */
    fun getPositionInfo(callback: Callback) = query(callback) {
        ProgressResponse(ProgressResponse.PositionInfo(it.relTime(), it.trackDuration()))
    }

    /** Answers a SuccessResponse. */
    fun getTransportInfo(callback: Callback) = query(callback) {
        SuccessResponse(SuccessResponse.TransportInfo(it.transportState()))
    }

    private fun control(callback: ControlCallback<Any>?, newState: Int?, action: (RemoteDevice) -> Unit) {
        val manager = CastManager.getInstance()
        val device = manager.getDevice()?.device
        val service = manager.service
        if (device == null || service == null) {
            callback?.onFailure(ClingResponse(null, NO_DEVICE))
            return
        }
        service.execute {
            try {
                action(device)
            } catch (e: IllegalStateException) {
                callback?.onFailure(ClingResponse(null, e.message))
                return@execute
            }
            if (newState != null) state = newState
            callback?.onSuccess(ClingResponse(null))
        }
    }

    private fun query(callback: Callback, answer: (RemoteDevice) -> Response<*>) {
        val device = CastManager.getInstance().getDevice()?.device
        val service = CastManager.getInstance().service
        if (device == null || service == null) {
            callback.onFailure(Response<Any>(null, NO_DEVICE))
            return
        }
        service.execute { callback.onSuccess(answer(device)) }
    }

    private companion object {
        const val NO_DEVICE = "no renderer selected"
    }
}
