/*
 * Stand-in for Umeng's analytics set-up (com.umeng.umsdk:common), which is not served and would
 * report to Umeng's servers: it keeps what it was given and calls no server.
 */
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    var logEnabled = false
        private set

    /** The channel given to init; null until init runs. */
    var channel: String? = null
        private set

    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    /**
     * Only the channel is kept here, whereas Umeng's init also uses appKey and deviceType.
     */
    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String?) {
        this.channel = channel
    }
}
