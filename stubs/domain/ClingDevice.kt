/*
 * Stand-in for the DLNA library's ClingDevice: a renderer found on the network, as the device
 * lists and the cast controls hold it.
 */
package domain

import cling.RemoteDevice

class ClingDevice(override val device: RemoteDevice) : Device<RemoteDevice>
