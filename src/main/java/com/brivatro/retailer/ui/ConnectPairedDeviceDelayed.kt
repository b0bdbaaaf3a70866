/*
 * Waits 500 ms, then calls connectToDevice on the main dispatcher with the device's port first,
 * then its IP; any exception, including cancellation during the delay, is swallowed.
 */
package com.brivatro.retailer.ui

import com.brivatro.retailer.utils.PairedDevicesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ConnectPairedDeviceDelayed(val activity: MainPairingActivity, val device: PairedDevicesManager.PairedDevice) {
    suspend fun invoke() {
        try {
            delay(500)

            withContext(Dispatchers.Main) {
                activity.connectToDevice(device.port, device.ip)
            }
        } catch (e: Exception) {
            // Failures are ignored
        }
    }
}
