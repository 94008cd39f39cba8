/*
 * Stand-in for the DLNA library's device-list listener: told each renderer found or lost.
 */
package listener

import domain.Device

interface DeviceListener {
    fun onDeviceAdded(device: Device<*>)

    fun onDeviceRemoved(device: Device<*>)
}
