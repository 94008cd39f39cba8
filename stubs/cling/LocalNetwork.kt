/*
 * Stand-in for the local network the phone shares with DLNA renderers: the renderers on it (one TV,
 * unless a caller adds or removes one) and the UPnP registries listening to it. A renderer joining
 * or leaving announces itself (SSDP alive / byebye) to every listening registry; a search makes
 * every renderer answer the registry that searched.
 */
package cling

import java.util.concurrent.CopyOnWriteArrayList

object LocalNetwork {

    private val renderers = CopyOnWriteArrayList(listOf(RemoteDevice("客厅的电视")))
    private val registries = CopyOnWriteArrayList<Registry>()

    val devices: List<RemoteDevice> get() = renderers.toList()

    fun join(device: RemoteDevice) {
        renderers += device
        registries.forEach { it.alive(device) }
    }

    fun leave(device: RemoteDevice) {
        renderers -= device
        registries.forEach { it.byebye(device) }
    }

    fun listen(registry: Registry) {
        registries.addIfAbsent(registry)
    }

    fun stopListening(registry: Registry) {
        registries -= registry
    }

    fun search(registry: Registry) {
        renderers.forEach { registry.alive(it) }
    }
}
