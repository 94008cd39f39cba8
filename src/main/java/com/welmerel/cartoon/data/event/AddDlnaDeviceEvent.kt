/*
 * A bare holder for one ClingDevice, with no behaviour.
 */
package com.welmerel.cartoon.data.event

import domain.ClingDevice

class AddDlnaDeviceEvent(val device: ClingDevice)
