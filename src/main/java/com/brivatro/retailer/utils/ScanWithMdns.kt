package com.brivatro.retailer.utils

import android.net.nsd.NsdManager
import android.os.Handler

suspend fun scanWithMdns(
    nsdManager: NsdManager,
    discoveryListener: NsdManager.DiscoveryListener,
    handler: Handler,
    listener: AdbDiscoveryCallback
) {
    try {
        // This scans for the pairing service type, listening twice as long as the connect scan.
        nsdManager.discoverServices(
            "_adb-tls-pairing._tcp",
            NsdManager.PROTOCOL_DNS_SD,
            discoveryListener
        )
        // Listen for 30 seconds
        kotlinx.coroutines.delay(30000)
        nsdManager.stopServiceDiscovery(discoveryListener)
    } catch (e: kotlinx.coroutines.CancellationException) {
        nsdManager.stopServiceDiscovery(discoveryListener)
        throw e
    } catch (e: Exception) {
        // Cancellation during the delay is handled above, so only other failures land here.
        handler.post { listener.onDiscoveryFailed(e) }
    }

}
