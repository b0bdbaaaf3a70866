package com.brivatro.retailer.utils

import android.net.nsd.NsdManager
import android.os.Handler
import kotlinx.coroutines.CancellationException

suspend fun scanForConnect(
    nsdManager: NsdManager,
    discoveryListener: NsdManager.DiscoveryListener,
    handler: Handler,
    listener: AdbDiscoveryCallback
) {
    try {
        // This scans for the wireless-debugging connect service type, not the pairing type, and
        // stops after 15 seconds.
        nsdManager.discoverServices(
            "_adb-tls-connect._tcp",
            NsdManager.PROTOCOL_DNS_SD,
            discoveryListener
        )
        kotlinx.coroutines.delay(15000)
        nsdManager.stopServiceDiscovery(discoveryListener)
    } catch (e: CancellationException) {
        nsdManager.stopServiceDiscovery(discoveryListener)
        throw e
    } catch (e: Exception) {
        // Errors are posted to the handler's thread. Cancellation during the delay is handled
        // above, stopping discovery before it propagates.
        handler.post { listener.onDiscoveryFailed(e) }
    }
}
