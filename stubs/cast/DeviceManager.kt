/*
 * Stand-in for the DLNA library's DeviceManager: the renderer the user selected, the one being cast
 * to, and the event subscription to the latter.
 */
package cast

import cling.Registry
import domain.ClingDevice

class DeviceManager {

    @Volatile
    var selectedDevice: ClingDevice? = null

    private var castingDevice: ClingDevice? = null
    private var registry: Registry? = null

    /** The selected renderer accepted a cast: it is the one playing now. */
    fun setPlaying() {
        if (castingDevice !== selectedDevice) unsubscribe()
        castingDevice = selectedDevice
    }

    /** Subscribes the registry to the transport events of the renderer being cast to. */
    fun subscribe(registry: Registry) {
        val device = castingDevice ?: return
        this.registry = registry
        registry.subscribe(device.device)
    }

    fun release() {
        unsubscribe()
        castingDevice = null
        selectedDevice = null
    }

    private fun unsubscribe() {
        castingDevice?.let { registry?.unsubscribe(it.device) }
    }
}
