/*
 * Probes a paired device's stored IP and port with a TCP connect, then updates that device's
 * status icon on the main thread.
 */
package com.brivatro.retailer.ui

import android.widget.ImageView
import com.brivatro.retailer.utils.PairedDevicesManager
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainPairingActivity.checkPairedDevice(
    device: PairedDevicesManager.PairedDevice,
    ivStatus: ImageView
) {
    val ip = device.ip
    val port = device.port
    // Probe the device's port with a short connect timeout
    val connected = try {
        Socket().apply {
            // Any exception, including a timeout after 200 ms, makes connected false instead of
            // propagating.
            connect(java.net.InetSocketAddress(ip, port), 200)
            close()
        }
        true
    } catch (e: Exception) { false }

    // View updates must run on the main thread.
    withContext(Dispatchers.Main) {
        showDeviceStatus(ivStatus, connected, this@checkPairedDevice)
    }
}
