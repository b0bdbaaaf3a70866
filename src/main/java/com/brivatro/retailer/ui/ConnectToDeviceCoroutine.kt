package com.brivatro.retailer.ui

import com.brivatro.retailer.utils.AdbKeyManager

class ConnectToDeviceCoroutine(val activity: MainPairingActivity, val ip: String, val port: Int) {
    /**
     * Uses the shared AdbKeyManager instance; the arguments are passed port first, then ip.
     */
    suspend fun invoke() =
        AdbKeyManager.getInstance(activity).connect(port, ip)
}
