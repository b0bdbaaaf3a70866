/*
 * Watches NSD discovery for services whose type contains "adb-tls" and resolves each one through
 * its own TlsResolveListener, which adds devices to the shared devices list. When discovery stops,
 * a copy of the list is sorted with PairingDeviceFilter and posted to the callback with mode 1.
 * Start failures are also reported with mode 1.
 */
package com.brivatro.retailer.utils

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Handler

class TlsDiscoveryListener(
    private val nsdManager: NsdManager,
    private val registry: WifiScanner,
    private val devices: MutableList<WifiScanner.DeviceInfo>,
    private val handler: Handler,
    private val callback: AdbDiscoveryCallback
) : NsdManager.DiscoveryListener {

    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        handler.post(DiscoveryFailedTask(callback,errorCode, 1))
    }

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}
    override fun onDiscoveryStarted(serviceType: String) {}

    override fun onServiceFound(info: NsdServiceInfo) {
        // The substring test also matches "adb-tls-connect" and "adb-tls-pairing" types.
        // TlsResolveListener later separates them by looking for "pairing".
        if (info.serviceType.contains("adb-tls", ignoreCase = true)) {
            val resolveListener = TlsResolveListener(registry, devices, handler, callback)
            nsdManager.resolveService(info, resolveListener)
        }
    }

    override fun onServiceLost(service: NsdServiceInfo) {}

    override fun onDiscoveryStopped(serviceType: String) {
        // Snapshot the found devices and order them before handing them to the callback
        val inMemory = devices.toList()
        val tlsDevices = inMemory.sortedWith(PairingDeviceFilter(registry))
        handler.post(DevicesUpdateTask(callback, tlsDevices, 1))
    }
}
