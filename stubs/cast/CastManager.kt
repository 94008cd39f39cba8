/*
 * Stand-in for the DLNA library's CastManager: the one entry to the bound UPnP service, its
 * registry, the device search and the selected renderer (kept by the DeviceManager it is given).
 */
package cast

import android.content.Context
import cling.ClingManager
import cling.Registry
import com.cartoon.dlna.service.ClingUpnpService
import domain.ClingDevice

class CastManager private constructor() {

    @Volatile
    private var upnpService: ClingUpnpService? = null
    @Volatile
    private var deviceManager: DeviceManager? = null

    /** The connected service, for the controls; null before it connects and after release. */
    val service: ClingUpnpService? get() = upnpService

    /** The connected service's registry; read only while the service is connected. */
    val registry: Registry get() = upnpService!!.registry

    /** A connected service's registry also feeds ClingManager's device list. */
    fun setService(service: ClingUpnpService?) {
        upnpService = service
        service?.registry?.addListener(ClingManager.getInstance())
    }

    fun setDeviceManager(manager: DeviceManager) {
        deviceManager = manager
    }

    fun setDevice(device: ClingDevice) {
        deviceManager?.selectedDevice = device
    }

    fun getDevice(): ClingDevice? = deviceManager?.selectedDevice

    /** After a cast succeeds: the selected renderer is the one playing. context is not needed here. */
    fun setPlaying(context: Context) {
        deviceManager?.setPlaying()
    }

    /** Subscribes to the playing renderer's transport events; registry listeners hear them. */
    fun subscribe(context: Context) {
        val service = upnpService ?: return
        deviceManager?.subscribe(service.registry)
    }

    fun searchDevices() {
        upnpService?.search()
    }

    fun release() {
        deviceManager?.release()
        deviceManager = null
        upnpService = null
    }

    companion object {
        private val instance = CastManager()

        fun getInstance(): CastManager = instance
    }
}
