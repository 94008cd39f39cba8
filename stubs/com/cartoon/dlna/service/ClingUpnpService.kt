/*
 * Stand-in for the DLNA library's ClingUpnpService, the bound service that runs the UPnP stack
 * (Cling's AndroidUpnpService): its registry listens to the simulated local network, and its
 * control point searches it and runs renderer actions on one background thread, as Cling runs
 * them asynchronously.
 */
package com.cartoon.dlna.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import cling.LocalNetwork
import cling.Registry
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ClingUpnpService : Service() {

    val registry = Registry()

    private val executor: ExecutorService = Executors.newSingleThreadExecutor { task ->
        Thread(task, "upnp-control-point").apply { isDaemon = true }
    }

    inner class LocalBinder : Binder() {
        val service: ClingUpnpService get() = this@ClingUpnpService
    }

    override fun onCreate() {
        super.onCreate()
        LocalNetwork.listen(registry)
    }

    override fun onBind(intent: Intent?): IBinder = LocalBinder()

    override fun onDestroy() {
        LocalNetwork.stopListening(registry)
        registry.shutdown()
        executor.shutdownNow()
        super.onDestroy()
    }

    /** M-SEARCH for renderers; they answer into the registry. */
    fun search() = execute { LocalNetwork.search(registry) }

    fun execute(action: () -> Unit) {
        executor.execute(action)
    }
}
