package com.welmerel.cartoon.ui.activity

import monitor.PlayerState

/**
 * Told by monitor.PlayerState when the cast device starts playing, pauses or completes (stops).
 */
abstract class DeviceListener : PlayerState.Listener
