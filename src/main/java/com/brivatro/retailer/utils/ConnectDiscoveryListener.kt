/*
 * Watches NSD discovery for services whose type contains "adb-tls-connect" and resolves each one
 * through a TlsResolveListener, which adds devices to the shared pendingDevices list. When
 * discovery stops, a copy of that list is sorted with ConnectDeviceFilter and posted to the
 * callback on the handler with mode 0.
 */
package com.brivatro.retailer.utils

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Handler

class ConnectDiscoveryListener(
    private val nsdManager: NsdManager,
    private val registry: WifiScanner,
    private val pendingDevices: MutableList<WifiScanner.DeviceInfo>,
    private val handler: Handler,
    private val callback: AdbDiscoveryCallback
) : NsdManager.DiscoveryListener {

    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
        // Start failures are reported with mode 0, the same mode this listener uses for its device
        // list.
        handler.post(DiscoveryFailedTask(callback,errorCode, 0))
    }

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}
    override fun onDiscoveryStarted(serviceType: String) {}
    override fun onServiceLost(service: NsdServiceInfo) {}

    override fun onServiceFound(info: NsdServiceInfo) {
        if (info.serviceType.contains("adb-tls-connect", ignoreCase = true)) {
            nsdManager.resolveService(info, TlsResolveListener(registry, pendingDevices,handler, callback))
        }
    }

    override fun onDiscoveryStopped(serviceType: String) {
        // Snapshot the found devices and order them before handing them to the callback
        val inMemory = pendingDevices.toList()
        // Sorting the copy leaves pendingDevices itself in insertion order for the resolve
        // listeners.
        val connectDevices = inMemory.sortedWith(ConnectDeviceFilter(registry))
        handler.post(DevicesUpdateTask(callback, connectDevices, 0))
    }
}
