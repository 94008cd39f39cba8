/*
 * Stand-in for Cling's Registry (org.fourthline.cling.registry): the renderers the UPnP service
 * knows, its listeners, and its event subscriptions. It learns renderers from the network's
 * announcements, tells its listeners each one added or removed, and relays the transport state
 * events of the renderers it subscribed to.
 */
package cling

import model.PlayState
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

class Registry {

    private val devices = CopyOnWriteArrayList<RemoteDevice>()
    private val listeners = CopyOnWriteArraySet<RegistryListener>()
    private val subscriptions = CopyOnWriteArraySet<RemoteDevice>()
    private val onEvent: (RemoteDevice, PlayState) -> Unit = { device, state ->
        listeners.forEach { it.transportStateChanged(device, state) }
    }

    fun addListener(listener: RegistryListener) {
        listeners += listener
    }

    /** An announcement or search answer from a renderer; a known one is not added again. */
    fun alive(device: RemoteDevice) {
        if (devices.addIfAbsent(device)) listeners.forEach { it.remoteDeviceAdded(this, device) }
    }

    fun byebye(device: RemoteDevice) {
        if (devices.remove(device)) {
            unsubscribe(device)
            listeners.forEach { it.remoteDeviceRemoved(this, device) }
        }
    }

    /** Subscribes to a renderer's AVTransport events. */
    fun subscribe(device: RemoteDevice) {
        if (subscriptions.add(device)) device.subscribe(onEvent)
    }

    fun unsubscribe(device: RemoteDevice) {
        if (subscriptions.remove(device)) device.unsubscribe(onEvent)
    }

    fun shutdown() {
        subscriptions.toList().forEach { unsubscribe(it) }
        listeners.clear()
        devices.clear()
    }
}

/** Stand-in for Cling's RegistryListener, with the subscribed transport events added. */
interface RegistryListener {
    /**
     * These bodies are empty defaults here. Cling's RegistryListener declares its methods without
     * bodies and leaves empty ones to DefaultRegistryListener.
     */
    fun remoteDeviceAdded(registry: Registry, device: RemoteDevice) {}

    fun remoteDeviceRemoved(registry: Registry, device: RemoteDevice) {}

    fun transportStateChanged(device: RemoteDevice, state: PlayState) {}
}
