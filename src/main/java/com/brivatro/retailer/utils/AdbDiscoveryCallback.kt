package com.brivatro.retailer.utils

/**
 * What an mDNS search for wireless-debugging services reports: each new ip:port as it resolves,
 * the whole list when the search stops, and failures.
 */
interface AdbDiscoveryCallback {
    fun onDevicesFound(devices: List<WifiScanner.DeviceInfo>)

    fun onDeviceFound(port: Int, host: String)

    fun onError(error: String)

    /** A search that could not run (or was cancelled) is reported as an error. */
    fun onDiscoveryFailed(e: Exception) {
        onError(e.message ?: e.toString())
    }
}

/**
 * Posted when NsdManager could not start a search; source 0 is the connect search, 1 the
 * pairing (TLS) search.
 */
class DiscoveryFailedTask(
    private val callback: AdbDiscoveryCallback,
    private val errorCode: Int,
    private val source: Int
) : Runnable {
    override fun run() {
        val search = if (source == 0) "Connect" else "Pairing"
        callback.onError("$search discovery failed (error $errorCode)")
    }
}

/** Posted when a search stops, with what it found; source as in DiscoveryFailedTask. */
class DevicesUpdateTask(
    private val callback: AdbDiscoveryCallback,
    private val devices: List<WifiScanner.DeviceInfo>,
    private val source: Int
) : Runnable {
    override fun run() {
        callback.onDevicesFound(devices)
    }
}

/** Posted for each newly resolved service; source as in DiscoveryFailedTask. */
class DeviceFoundNotifier(
    private val callback: AdbDiscoveryCallback,
    private val host: String,
    private val port: Int,
    private val source: Int
) : Runnable {
    override fun run() {
        callback.onDeviceFound(port, host)
    }
}
