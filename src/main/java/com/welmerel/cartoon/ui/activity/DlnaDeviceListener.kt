/*
 * Relays DLNA device discovery to the default EventBus: each added or removed device is cast to
 * ClingDevice and posted as an add or remove event for subscribers.
 */
package com.welmerel.cartoon.ui.activity

import com.welmerel.cartoon.data.event.AddDlnaDeviceEvent
import com.welmerel.cartoon.data.event.RemoveDlnaDeviceEvent
import domain.ClingDevice
import domain.Device
import listener.DeviceListener
import org.greenrobot.eventbus.EventBus

class DlnaDeviceListener : DeviceListener {
    override fun onDeviceAdded(device: Device<*>) {
        EventBus.getDefault().post(AddDlnaDeviceEvent(device as ClingDevice))
    }

    override fun onDeviceRemoved(device: Device<*>) {
        EventBus.getDefault().post(RemoveDlnaDeviceEvent(device as ClingDevice))
    }
}
