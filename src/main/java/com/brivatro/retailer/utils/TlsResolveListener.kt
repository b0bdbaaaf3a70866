/*
 * Turns a resolved NSD service into a WifiScanner.DeviceInfo marked as ADB-open, and flags it as
 * pairing when its type contains "pairing". Each ip and port pair is added to the shared list only
 * once, and each new entry posts a DeviceFoundNotifier to the handler. Failed resolutions are
 * ignored.
 */
package com.brivatro.retailer.utils

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Handler
import java.net.InetAddress

class TlsResolveListener(
    registry: WifiScanner,
    private val devices: MutableList<WifiScanner.DeviceInfo>,
    private val handler: Handler,
    private val callback: AdbDiscoveryCallback
) : NsdManager.ResolveListener {

    override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {}

    override fun onServiceResolved(info: NsdServiceInfo) {
        // A service with no host address or a port of zero or less is dropped without any
        // callback.
        val host = info.host?.hostAddress ?: return
        val port = info.port
        if (port <= 0) return

        val isPairing = info.serviceType.contains("pairing", ignoreCase = true)
        
        val resolvedHost = try {
            // hostName does a reverse lookup of the address. If the lookup finds no name it
            // returns the address text rather than throwing, so serviceName is used only when an
            // exception is thrown.
            InetAddress.getByName(host).hostName
        } catch (e: Exception) { null }
        
        val finalName = resolvedHost ?: info.serviceName

        val newDevice = WifiScanner.DeviceInfo(
            ip = host,
            port = port,
            isAdbOpen = true,
            hostname = finalName,
            isPairingMode = isPairing
        )

        // Add only devices not yet known by ip and port
        synchronized(devices) {
            if (devices.none { it.ip == host && it.port == port }) {
                devices.add(newDevice)
                
                // The notifier always carries 1, even when this listener was created by
                // ConnectDiscoveryListener.
                handler.post(DeviceFoundNotifier(callback, host, port, 1))
            }
        }
    }
}
