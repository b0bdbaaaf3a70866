package com.brivatro.retailer.ui

import com.brivatro.retailer.utils.AdbKeyManager

class ConnectToDeviceCoroutine(val activity: MainPairingActivity, val ip: String, val port: Int) {
    /**
     * Uses the shared AdbKeyManager instance; connect takes the host first, then the port.
     */
    suspend fun invoke() =
        AdbKeyManager.getInstance(activity).connect(ip, port)
}
