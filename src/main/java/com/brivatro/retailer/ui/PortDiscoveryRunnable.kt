/*
 * Chooses a scanned device's connect port for one ip, shows it in the status text, then calls the
 * port callback or onFailure.
 */
package com.brivatro.retailer.ui

import android.view.View
import com.brivatro.retailer.utils.WifiScanner

class PortDiscoveryRunnable(
    private val activity: MainPairingActivity,
    private val devices: List<WifiScanner.DeviceInfo>,
    private val callback: PortCallback,
    private val ip: String,
    private val onFailure: ConnectFailureCallback
) : Runnable {

    override fun run() {

        activity.binding.progressBar.setVisibility(View.GONE)

        // Pairing-mode entries are skipped even when the ip matches. For example, a pairing entry
        // on 37000 and a normal one on 41234 for the same ip yield 41234.
        val connectDevice = devices.filter {
            !it.isPairingMode && it.ip == ip
        }.firstOrNull()

        if (connectDevice != null) {

            activity.binding.statusText.text =
                "✅ Connect port found: ${connectDevice.port}"

            callback(connectDevice.port)

        } else {

            activity.binding.statusText.text =
                "No connect port found for $ip"

            onFailure()
        }
    }
}
