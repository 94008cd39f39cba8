/*
 * Stand-in for the DLNA library's ClingManager: the list of renderers found so far. It listens to
 * the UPnP service's registry (CastManager.setService adds it) and tells its device listener each
 * renderer added or removed.
 */
package cling

import domain.ClingDevice
import listener.DeviceListener
import java.util.concurrent.CopyOnWriteArrayList

class ClingManager private constructor() : RegistryListener {

    private val devices = CopyOnWriteArrayList<ClingDevice>()
    @Volatile
    private var deviceListener: DeviceListener? = null

    val clingDeviceList: Collection<ClingDevice>? get() = devices

    fun setDeviceListener(listener: DeviceListener?) {
        deviceListener = listener
    }

    override fun remoteDeviceAdded(registry: Registry, device: RemoteDevice) {
        val clingDevice = ClingDevice(device)
        devices += clingDevice
        deviceListener?.onDeviceAdded(clingDevice)
    }

    override fun remoteDeviceRemoved(registry: Registry, device: RemoteDevice) {
        val clingDevice = devices.firstOrNull { it.device === device } ?: return
        devices -= clingDevice
        deviceListener?.onDeviceRemoved(clingDevice)
    }

    fun release() {
        devices.clear()
        deviceListener = null
    }

    companion object {
        private val instance = ClingManager()

        fun getInstance(): ClingManager = instance
    }
}
